/*
 * Declares starting password recovery by email and confirming it, each returning a Result typed
 * with a status or outcome.
 */
package password.recovery

import app.state2.ConfirmForgotPasswordRequest
import app.state2.Outcome as ConfirmPasswordOutcome
import app.state2.Status
import result.Result

interface AuthRepository {
    fun recoverPassword(email: String): Result<Status, Unit>
    fun confirmRecoverPassword(confirmForgotPassword: ConfirmForgotPasswordRequest): Result<ConfirmPasswordOutcome, Unit>
}
