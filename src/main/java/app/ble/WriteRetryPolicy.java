/*
 * Retry handler in the shape Flowable.retryWhen takes. Each error maps either to a delayed item,
 * which triggers a resubscription, or to an error, which stops retrying. Only characteristic
 * errors with status 17, 131 or 14 are retried, and an attempt counter inside the returned
 * Function caps how many times.
 */
package app.ble;

import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException;
import com.polidea.rxandroidble2.exceptions.BleGattException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public interface WriteRetryPolicy {

    /**
     * The form the segment transport calls: the same policy as writeRetryPolicy.
     */
    static Function<Flowable<Throwable>, Publisher<?>> create(
            final int maxAttempts, final int delaySlow, final int delayAsleep) {
        // Returns the same kind of Function as writeRetryPolicy; each call gets its own counter.
        return writeRetryPolicy(maxAttempts, delaySlow, delayAsleep);
    }

    static Function<Flowable<Throwable>, Publisher<?>> writeRetryPolicy(
            final int maxAttempts, final int delaySlow, final int delayAsleep) {
        return new Function<Flowable<Throwable>, Publisher<?>>() {
            // The counter lives as long as this Function, so it carries over between
            // subscriptions; it returns to 1 only when the cap is reached.
            private int attempt = 1;

            private Publisher retry(int maxAttempts, int slowDelaySec, int sleepyDelaySec, Throwable thr) {
                // With maxAttempts 3, two retriable errors raise attempt to 3 and the third error
                // fails, giving three tries in all; a cap of 1 or less fails on the first error.
                if (attempt >= maxAttempts) {
                    Plop.e("Error during write operation and reach maximum retry");
                    attempt = 1;
                    return Flowable.error(thr);
                } else if (thr instanceof BleGattCharacteristicException) {
                    BleGattException bleError = (BleGattCharacteristicException) thr;
                    // Status 17 and status 14 wait delaySlow seconds and status 131 waits
                    // delayAsleep seconds. Other statuses and other exception types fail at once
                    // without touching the counter.
                    if (bleError.getStatus() == 17) {
                        Plop.w("Device is slow, retry same operation in %d seconds", slowDelaySec);
                        attempt++;
                        return Flowable.just(thr)
                                .delay(slowDelaySec, TimeUnit.SECONDS);
                    } else if (bleError.getStatus() == 131) {
                        Plop.w("Device was sleeping, retry same operation in %d seconds", sleepyDelaySec);
                        attempt++;
                        return Flowable.just(thr)
                                .delay(sleepyDelaySec, TimeUnit.SECONDS);
                    } else if (bleError.getStatus() == 14) {
                        Plop.w("Device is busy with an other connection, retry same operation in %d seconds", sleepyDelaySec);
                        attempt++;
                        return Flowable.just(thr)
                                .delay(slowDelaySec, TimeUnit.SECONDS);
                    } else {
                        Plop.e("Error during write operation and status (%d) is not handled", bleError.getStatus());
                    }
                }
                return Flowable.error(thr);
            }

            @Override
            public Publisher apply(Flowable<Throwable> errorObservable) {
                // flatMap handles each error as it arrives.
                return errorObservable.flatMap(thr -> retry(maxAttempts, delaySlow, delayAsleep, thr));
            }
        };
    }


}
