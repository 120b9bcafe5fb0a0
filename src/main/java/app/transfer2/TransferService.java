/*
 * Sends HTTP-style requests and answers notifications over a segmented message transport, and
 * every outgoing operation goes through a shared queue. send() assigns a process-wide request id
 * and queues a read or write operation built by the operation factory. The constructor subscribes
 * to incoming read-notify messages for the service's lifetime. Each one is answered by queueing a
 * transfer whose status says whether an observer is registered for that resource, and the
 * transfer's result is pushed to that observer. observe() gives a separate stream of plain notify
 * messages, filtered per subscription.
 */
package app.transfer2;

import app.ble.BleUtils;
import app.queue.Injection;
import app.segment.SegCode;
import app.segment.SegErrorCode;
import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer.TransferOperationFactory;

import ble.connection.CommandChannel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import com.solraria.kaas.logging.Plop;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferService implements CommandChannel {
    /**
     * Static, so request ids are unique across all service instances. It starts at 1 and
     * increments atomically, wrapping to negative values past Integer.MAX_VALUE.
     */
    private static AtomicInteger requestCounter = new AtomicInteger(1);

    private final SegTransport notifications;
    private final Injection sender;
    private final TransferOperationFactory requestFactory;
    /**
     * Keyed by resource id. Looked up both to choose the response status and to deliver transfer
     * results.
     */
    private final HashMap<String, Subject<TransferResult>> observers;
    /**
     * Keyed by resource id. A missing entry makes the notification observer fall back to a default
     * subscription.
     */
    private final HashMap<String, Subscription> subscriptions;

    public TransferService(SegTransport notifications, Injection sender, TransferOperationFactory requestFactory) {
        this.sender = sender;
        this.requestFactory = requestFactory;
        this.observers = new HashMap<>();
        this.subscriptions = new HashMap<>();
        this.notifications = notifications;

        // Subscribing in the constructor means notification handling starts as soon as the service
        // exists, before any caller uses observe() or send().
        notifications.readMessage()
                .filter(TransferService::isReadNotify)
                .subscribe(createNotificationObserver());
    }

    @Override
    public Flowable<TransferResult> observe(Subscription subscription) {
        // Each call builds a new filtered stream. A notify message passes when its resource
        // matches the subscription's resource id used as a regular expression, so an id containing
        // characters such as '.' or '*' can match several resources. DROP discards items a slow
        // subscriber has not requested.
        return notifications.readMessage()
                .filter(TransferService::isNotify)
                .filter(msg -> matchesSubscription(subscription, msg))
                .map(TransferService::toResponse)
                .toFlowable(BackpressureStrategy.DROP);
    }

    @Override
    public Single<TransferResult> send(HttpRequest request) {
        // The id is taken before the method check, so a rejected DELETE request still consumes an
        // id.
        int requestId = requestCounter.getAndIncrement();

        switch (request.getMethod()) {
            case GET:
                // singleOrError fails if the queued operation completes without a value or emits
                // more than one.
                return sender.queue(requestFactory.createReadOperation(request, requestId)).singleOrError();
            case POST:
                return sender.queue(requestFactory.createWriteOperation(request, requestId)).singleOrError();
            case DELETE:
                // DELETE is a valid HttpMethod but fails here without queueing anything.
                return Single.error(new UnsupportedOperationException(
                    "DELETE method not yet available"));
            default:
                return Single.error(new IllegalArgumentException(
                    "Request method type is not implemented: " + request.getMethod()));
        }
    }

    private Observer<SegMessage> createNotificationObserver() {
        return new Observer<SegMessage>() {
            private Disposable disposable;

            // Copies the request's id, payload and resource but replaces the code: OK when an
            // observer is registered, NOT_ALLOWED otherwise.
            private SegMessage withResponseStatus(SegMessage request, boolean hasObserver) {
                final SegCode displayCode = hasObserver
                        ? SegCode.RESPONSE_OK
                        : SegCode.RESPONSE_NOT_ALLOWED;
                return new SegMessage(displayCode, request.getRequestId(), request.getPayload(), request.getResource());
            }

            private void releaseSubscription() {
                // Disposes the latest queued transfer only if it is still running, then forgets
                // it.
                if (BleUtils.isNotNull(disposable) && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
            }

            private void notifyObserver(SegMessage notification, TransferResult response) {
                // A result for a resource with no observer entry is logged as a warning and
                // dropped.
                if (observers.containsKey(response.getResourceId())) {
                    observers.get(response.getResourceId()).onNext(response);
                } else {
                    Plop.tag("TransferService");
                    Plop.w("No observer for resource %s", notification.getResource());
                }
            }

            private static void logInterrupted(Throwable throwable) {
                Plop.tag("TransferService");
                Plop.e(throwable, "Queued notification operation has been interrupted!");
            }

            @Override
            public void onComplete() {
                // When the incoming stream ends, the most recently queued transfer is cancelled.
                releaseSubscription();
            }

            @Override
            public void onError(Throwable throwable) {
                Plop.tag("TransferService");
                Plop.e(throwable, "Observer stream for incoming SPROT notification has been interrupted!");
                releaseSubscription();
            }

            @Override
            public void onNext(SegMessage notification) {
                // Checked when the notification arrives, so the status reflects the observers
                // registered at that moment.
                boolean hasObserver = observers.containsKey(notification.getResource());
                Subscription subscription = subscriptions.get(notification.getResource());

                // Without a registered subscription, answer with a default one and a two second timeout.
                if (BleUtils.isNull(subscription)) {
                    subscription = new Subscription.SubscriptionBuilder(notification.getResource())
                        .timeout(2, TimeUnit.SECONDS)
                        .build();
                }

                // Overwrites the previous handle, so releaseSubscription() can cancel only the
                // latest transfer; earlier ones keep running.
                disposable = sender.queue(requestFactory.createTransfer(
                        withResponseStatus(notification, hasObserver),
                        subscription))
                        .subscribe(response -> notifyObserver(notification, response),
                            e -> logInterrupted(e));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The disposable is taken from the queued operation in e(...).
            }
        };
    }

    private static boolean isReadNotify(SegMessage segMessage) {
        return segMessage.getCode() == SegCode.REQUEST_READ_NOTIFY;
    }

    private static boolean isNotify(SegMessage segMessage) {
        return segMessage.getCode() == SegCode.REQUEST_NOTIFY;
    }

    private static boolean matchesSubscription(Subscription subscription, SegMessage segMessage) {
        return segMessage.getResource().matches(subscription.getResourceId());
    }

    /**
     * Notify results always carry NO_ERROR and no body.
     */
    private static TransferResult toResponse(SegMessage segMessage) {
        return new TransferResult(SegErrorCode.NO_ERROR, segMessage.getResource());
    }
}
