package app.session.usecase

import app.marker.LogoutErrorMigrated
import app.repository2.AuthRepository
import arrow.core.Either

class LogoutUseCase(
    private val authRepository: AuthRepository,
    private val invalidateUserSessionUseCase: InvalidateUserSessionUseCase
) {

    /**
     * Invalidation runs even when fetching auth services fails, and its result is ignored; only
     * the fetch result is returned.
     */
    fun logout(): Either<LogoutErrorMigrated, Unit> {
        val services: Either<LogoutErrorMigrated, Unit> = authRepository.fetchAuthServices()
        invalidateUserSessionUseCase.invalidate()
        return services
    }

}
