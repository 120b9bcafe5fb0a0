/*
 * Logs out by fetching auth services, then invalidating the user session.
 */
package app.session.usecase

import app.marker.SignOutError
import app.repository2.AuthRepository
import result.Result

class LogoutUseCase(
    private val authRepository: AuthRepository,
    private val invalidateUserSessionUseCase: InvalidateUserSessionUseCase
) {

    fun logout(): Result<SignOutError, Unit> {
        val services: Result<SignOutError, Unit> = authRepository.fetchAuthServices()
        // The invalidation result is discarded; only the fetchAuthServices outcome is returned.
        invalidateUserSessionUseCase.invalidate()
        return services
    }

}
