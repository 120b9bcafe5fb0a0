/*
 * Confirms an email address by passing the email and code to the repository and returning its
 * Result unchanged.
 */
package auth

import app.state6.ViewState
import result.Result
import emailconfirmation.EmailConfirmationRepository

class ConfirmEmailUseCase(
    private val repository: EmailConfirmationRepository
) {
    fun confirm(email: String, confirmationCode: String): Result<ViewState, Unit> {
        return repository.confirmEmail(email, confirmationCode)
    }
}
