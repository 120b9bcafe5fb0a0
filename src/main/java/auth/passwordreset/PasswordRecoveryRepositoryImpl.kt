/*
 * Hands both recovery steps straight to the injected AuthRepository and returns its results as
 * they are, with no mapping, validation or state of its own.
 */
package auth.passwordreset

import app.state2.ConfirmForgotPasswordRequest
import app.state2.Outcome
import app.state2.Status
import result.Result
import password.recovery.AuthRepository

class PasswordRecoveryRepositoryImpl(private val dataSource: AuthRepository) : PasswordRecoveryRepository {

    override fun requestPasswordReset(email: String): Result<Status, Unit> {
        return dataSource.recoverPassword(email)
    }

    override fun confirmPasswordReset(confirmForgotPassword: ConfirmForgotPasswordRequest): Result<Outcome, Unit> {
        return dataSource.confirmRecoverPassword(confirmForgotPassword)
    }
}
