/*
 * Asks the session repository for a token and returns only the token string to callers.
 */
package seat.code.android.core.telematics.continental.domain

import result.Result
import seat.code.android.core.telematics.continental.data.repository.SessionRepository
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

class RequestSessionTokenUseCase(
    private val sessionRepository: SessionRepository,
) {
    /**
     * A failure is returned unchanged, while a success is rewrapped around just the token field,
     * so callers never see the rest of the repository's response.
     */
    fun execute(request: String): Result<RequestSessionTokenError, String> =
        when (val result = sessionRepository.requestToken(request)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.value.token)
        }
}
