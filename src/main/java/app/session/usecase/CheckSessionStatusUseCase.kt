/*
 * Decides whether a session exists by checking for a refresh token. Any repository success becomes
 * success with Unit. Any failure, whatever its cause, becomes SealedVariantD.FirstVariant.
 */
package app.session.usecase

import app.marker.SealedVariantD
import app.repository2.SessionRepository2
import result.Result
import result.ResultFactory

class CheckSessionStatusUseCase(
    private val repository: SessionRepository2
) {
    fun checkSession(): Result<SealedVariantD, Unit> {
        return repository.hasRefreshToken()
            .fold(
                success = {
                    ResultFactory.success(Unit)
                },
                failure = {
                    ResultFactory.failure(SealedVariantD.FirstVariant)
                }
            )
    }
}
