package app.usecase;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.logging.Plop;

import ln.a_2;
import ln.b_2;

import app.virtualkey.BooleanStatusProvider;

import java.util.concurrent.TimeUnit;

/**
 * Retry handler: each auth error is answered by a user prompt whose completion retries the chain;
 * other errors end it.
 */
final class AuthErrorHandler implements fh.g_2<bh.g_2<Throwable>, a_2<?>> {

    private BooleanStatusProvider authController;

    AuthErrorHandler(BooleanStatusProvider authController) {
        this.authController = authController;
    }

    @Override
    public final a_2<?> apply(bh.g_2<Throwable> observable) {
        return observable
                .L(error -> handleAuthError(authController, error))

                .t0(2, TimeUnit.MINUTES, tick -> cancelAuthRequest(authController, tick));
    }

    private static void cancelAuthRequest(BooleanStatusProvider authController, b_2 tick) {
        if (authController != null) {
            authController.getWindowStatus();
        }
    }

    // Asks the user to authenticate or to set up a lock screen, other errors are passed on
    private static a_2 handleAuthError(BooleanStatusProvider authController,
                                       Throwable error) {
        // With no controller there is nobody to prompt, so every error is passed on.
        if (authController == null) {
            return bh.g_2.H(error);

        } else if (error instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return authController.getLeftStatus();

        } else if (error instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return authController.getRightStatus();

        } else {
            return bh.g_2.H(error);
        }
    }
}
