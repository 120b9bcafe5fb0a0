/*
 * Requests a confirmation code for an email by delegating to the repository and returning its
 * Result unchanged.
 */
package auth

import app.state6.Choice
import result.Result
import emailconfirmation.EmailConfirmationRepository

class SendEmailCodeUseCase(
    private val repository: EmailConfirmationRepository
) {
    fun sendCode(email: String): Result<Choice, Unit> {
        return repository.requestConfirmationCode(email)
    }
}
