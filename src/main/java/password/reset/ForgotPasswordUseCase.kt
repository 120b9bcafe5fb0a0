package password.reset

import result.Result
import app.state2.Status
import auth.passwordreset.PasswordRecoveryRepository

/**
 * Use case for performing the forgot password operation.
 *
 * This class is responsible for handling the forgot password operation by delegating to
 * the [PasswordRecoveryRepository].
 *
 * @property repository The [PasswordRecoveryRepository] instance to communicate with for performing
 *                    the forgot password operation.
 */
class ForgotPasswordUseCase(
    private val repository: PasswordRecoveryRepository
)
{
    /**
     * Executes the use case to handle the forgot password operation.
     *
     * Calls the [PasswordRecoveryRepository.requestPasswordReset] function to initiate the forgot password
     * process for the given [email].
     *
     * @param email The email address associated with the user's account for which the forgot password
     *              operation should be performed.
     * @return A [Result] indicating the success or failure of the forgot password operation.
     */
    fun execute(email: String): Result<Status, Unit>
    {
        // The email is passed on exactly as given, with no trimming or format check, so an empty
        // or malformed address is left for the repository to accept or reject.
        return repository.requestPasswordReset(email)
    }
}
