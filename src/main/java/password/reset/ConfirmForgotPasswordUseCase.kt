package password.reset

import result.Result
import app.state2.ConfirmForgotPasswordRequest
import app.state2.Outcome
import auth.passwordreset.PasswordRecoveryRepository

/**
 * Use case for confirming a forgot password request.
 *
 * This class is responsible for handling the confirmation of a forgot password request.
 * It delegates the actual confirmation operation to a [PasswordRecoveryRepository].
 *
 * @property repository The [PasswordRecoveryRepository] used for confirming a forgot password request.
 */
class ConfirmForgotPasswordUseCase(
    private val repository: PasswordRecoveryRepository
) {
    /**
     * Executes the use case for confirming a forgot password request.
     *
     * It delegates to [PasswordRecoveryRepository.confirmPasswordReset].
     *
     * @param confirmForgotPassword The [ConfirmForgotPasswordRequest] to confirm.
     * @return The [Result] representing the outcome of the confirmation process.
     */
    fun execute(confirmForgotPassword: ConfirmForgotPasswordRequest): Result<Outcome, Unit>
    {
        // The repository's Result is returned unchanged, so any failure from the confirmation
        // reaches the caller as it is; nothing is retried or translated at this layer.
        return repository.confirmPasswordReset(confirmForgotPassword)
    }
}
