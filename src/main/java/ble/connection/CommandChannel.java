package ble.connection;

import app.transfer2.HttpRequest;
import app.transfer2.Subscription;
import app.transfer2.TransferResult;
import io.reactivex.Flowable;
import io.reactivex.Single;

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
    Single<TransferResult> send(final HttpRequest request);

    /**
     * Observes the results of a subscription.
     *
     * @param subscription the subscription to observe
     * @return the stream of results
     */
    Flowable<TransferResult> observe(final Subscription subscription);
}
