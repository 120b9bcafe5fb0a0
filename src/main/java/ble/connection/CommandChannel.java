package ble.connection;

import app.transfer2.HttpRequest;
import app.transfer2.Subscription;
import app.transfer2.TransferResult;
import bh.g_2;
import bh.w_2;

/**
 * Asynchronous command channel.
 */
public interface CommandChannel {

    /**
     * Sends a request.
     *
     * @param request the request to send
     * @return the result of the request
     */
    w_2<TransferResult> send(final HttpRequest request);

    /**
     * Observes the results of a subscription.
     *
     * @param subscription the subscription to observe
     * @return the stream of results
     */
    g_2<TransferResult> observe(final Subscription subscription);
}
