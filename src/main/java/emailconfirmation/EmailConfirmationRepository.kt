/*
 * Contract for confirming an email with a code, and for requesting a confirmation code for that
 * email.
 */
package emailconfirmation

import app.state6.Choice
import app.state6.ViewState
import result.Result

interface EmailConfirmationRepository {
    fun confirmEmail(email: String, confirmationCode: String): Result<ViewState, Unit>
    fun requestConfirmationCode(email: String): Result<Choice, Unit>
}
