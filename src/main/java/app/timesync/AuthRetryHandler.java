/*
 * Decides, for a retryWhen operator, whether a failed authentication is retried once the user has
 * authenticated. Each upstream error is classified first: only the platform or library
 * user-not-authenticated exception, with a status provider present, passes on, and any other error
 * ends the chain. The provider's left-status stream is then awaited. A true status resubscribes
 * the source and a false one rethrows the original error. If two minutes pass without a status,
 * getWindowStatus is queried and the chain fails with a TimeoutException.
 */
package app.timesync;

import android.security.keystore.UserNotAuthenticatedException;

import app.virtualkey.BooleanStatusProvider;

import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

final class AuthRetryHandler implements Function<Flowable<Throwable>, Publisher<?>> {
    private BooleanStatusProvider authController;

    AuthRetryHandler(BooleanStatusProvider authController) {
        this.authController = authController;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> o) {
        // An error emitted by either inner publisher ends the retry chain and reaches the retried
        // source's subscriber; each value emitted makes retryWhen resubscribe.
        return ((Flowable) o)
                .flatMap(throwable -> classifyAuthError(authController, (Throwable) throwable))
                .flatMap(throwable -> retryAfterAuthError(authController, (Throwable) throwable));
    }


    /**
     * Both exception types are treated the same way. Without a provider there is nothing to wait
     * on, so the error is logged and rethrown.
     */
    private static Publisher classifyAuthError(BooleanStatusProvider userAuthController, Throwable error) {
        if (error instanceof UserNotAuthenticatedException) {
            if (userAuthController == null) {
                Plop.e(error, "No implementation from UserAuthenticationController` provided");
                return Flowable.error(error);
            }
            return Flowable.just(error);
        }
        if (error instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {
            if (userAuthController == null) {
                Plop.e(error, "No implementation from UserAuthenticationController` provided");
                return Flowable.error(error);
            }
            return Flowable.just(error);
        }
        return Flowable.error(error);
    }

    /**
     * The status stream is buffered into a Flowable, and the two-minute timeout covers the gap
     * before each status item, not only before the first.
     */
    private Publisher retryAfterAuthError(BooleanStatusProvider userAuthController,
                                          Throwable error) {

        return userAuthController
                .getLeftStatus().asObservable().toFlowable(io.reactivex.BackpressureStrategy.BUFFER)
                .timeout(2, TimeUnit.MINUTES, subscriber -> onRetryDelay(authController, subscriber))
                .flatMap(success -> verifyAuthResult(error, success));
    }

    /**
     * Runs as the timeout fallback: it queries getWindowStatus and then ends the subscriber with a
     * new TimeoutException, which replaces the original authentication error.
     */
    private static void onRetryDelay(BooleanStatusProvider userAuthController,
                                     Subscriber subscriber) {
        userAuthController.getWindowStatus();
        Flowable.error(new TimeoutException()).subscribe(subscriber);
    }

    /**
     * Example: a status of false becomes the original authentication error, while true emits a
     * value, so authenticate is subscribed again.
     */
    private static Publisher verifyAuthResult(Throwable error, final Boolean success) {
        if (!success) return Flowable.error(error);
        return Flowable.just(true);
    }
}
