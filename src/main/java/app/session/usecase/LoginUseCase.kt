/*
 * Logs a user in by chaining three steps: authenticate with email and password, store the returned
 * Session, then refresh the user services. A failure in either of the first two steps stops the
 * chain and is returned, so the refresh runs only after a successful save.
 */
package app.session.usecase

import app.account.Session
import app.marker.LoginError
import app.repository2.AuthRepository
import app.repository2.SessionRepository2
import app.repository2.UserServiceRepository
import result.Result
import result.flatMap
import result.map
import result.mapFailure

class LoginUseCase(
    private val authRepository: AuthRepository,
    private val sessionRepository: SessionRepository2,
    private val serviceRepository: UserServiceRepository
) {

    suspend fun login(
        email: String,
        password: String
    ): Result<LoginError, Unit> =
        authRepository.login(
            email = email,
            password = password
        ).flatMap(::storeSession)
            .map { serviceRepository.refreshUserServices() }

    /**
     * A save failure becomes LoginError.UnexpectedSessionSaveError.
     */
    private fun storeSession(session: Session): Result<LoginError, Unit> =
        sessionRepository.saveSession(session)
            .mapFailure { LoginError.UnexpectedSessionSaveError }
}
