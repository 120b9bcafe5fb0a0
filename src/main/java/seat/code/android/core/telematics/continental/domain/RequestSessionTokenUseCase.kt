package seat.code.android.core.telematics.continental.domain

import e1.a_2
import seat.code.android.core.telematics.continental.data.repository.SessionRepository
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

class RequestSessionTokenUseCase(
    private val sessionRepository: SessionRepository,
) {
    /**
     * Failures pass through unchanged; on success only the token string is kept from the
     * repository's result, dropping any other fields.
     */
    fun execute(request: String): a_2<RequestSessionTokenError, String> =
        when (val result = sessionRepository.requestToken(request)) {
            is a_2.b_2 -> result
            is a_2.c_2 -> a_2.c_2(result.d().token)
        }
}
