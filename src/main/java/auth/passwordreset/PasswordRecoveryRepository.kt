/*
 * Contract for two-step password recovery: request a reset for an email, then confirm it with a
 * ConfirmForgotPasswordRequest.
 */
package auth.passwordreset

import app.state2.ConfirmForgotPasswordRequest
import app.state2.Outcome
import app.state2.Status
import result.Result
interface PasswordRecoveryRepository {

    fun requestPasswordReset(email: String): Result<Status, Unit>

    fun confirmPasswordReset(confirmForgotPassword: ConfirmForgotPasswordRequest): Result<Outcome, Unit>
}
