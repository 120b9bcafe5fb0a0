/*
 * Builds the handler for a reactive retryWhen step that decides whether a failed chain is run
 * again. Each error in the error stream is mapped to a publisher from the status provider: the
 * user-authentication or lock-screen publisher for the two matching exception types, otherwise the
 * error itself. An item from that publisher resubscribes the upstream chain, and an error ends the
 * retry with it. If no item arrives within two minutes of subscription or of the last item, the
 * stream switches to a fallback that fails with TimeoutException.
 */
package app.usecase;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.logging.Plop;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import app.virtualkey.BooleanStatusProvider;

import java.util.concurrent.TimeUnit;

final class AuthErrorHandler implements io.reactivex.functions.Function<io.reactivex.Flowable<Throwable>, Publisher<?>> {

    /**
     * May be null, in which case no error is ever retried.
     */
    private BooleanStatusProvider authController;

    AuthErrorHandler(BooleanStatusProvider authController) {
        this.authController = authController;
    }

    @Override
    public final Publisher<?> apply(io.reactivex.Flowable<Throwable> observable) {
        return observable
                .flatMap(error -> handleAuthError(authController, error))

                .timeout(2, TimeUnit.MINUTES, tick -> cancelAuthRequest(authController, tick));
    }

    /**
     * Body of the timeout fallback publisher: tick is whichever subscriber subscribes to it. The
     * provider is notified through getWindowStatus before that subscriber receives the
     * TimeoutException.
     */
    private static void cancelAuthRequest(BooleanStatusProvider authController, Subscriber tick) {
        if (authController != null) {
            authController.getWindowStatus();
        }
        io.reactivex.Flowable.error(new java.util.concurrent.TimeoutException()).subscribe(tick);
    }

    // Asks the user to authenticate or to set up a lock screen, other errors are passed on
    private static Publisher handleAuthError(BooleanStatusProvider authController,
                                       Throwable error) {
        // With no provider every error is returned as-is, so retryWhen ends with the original
        // error.
        if (authController == null) {
            return io.reactivex.Flowable.error(error);

        } else if (error instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return authController.getLeftStatus();

        } else if (error instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return authController.getRightStatus();

        } else {
            return io.reactivex.Flowable.error(error);
        }
    }
}
