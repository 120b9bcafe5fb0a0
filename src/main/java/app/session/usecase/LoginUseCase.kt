package app.session.usecase

import app.account.Session
import app.marker.LoginError
import app.repository2.AuthRepository
import app.repository2.SessionRepository2
import app.repository2.UserServiceRepository
import arrow.core.Either
import arrow.core.flatMap

class LoginUseCase(
    private val authRepository: AuthRepository,
    private val sessionRepository: SessionRepository2,
    private val serviceRepository: UserServiceRepository
) {

    /**
     * Steps run in order and stop at the first Left: authenticate, save the session, then refresh
     * services.
     */
    suspend fun login(
        email: String,
        password: String
    ): Either<LoginError, Unit> =
        authRepository.login(
            email = email,
            password = password
        ).flatMap(::storeSession)
            .map { serviceRepository.refreshUserServices() }

    /**
     * Any save failure becomes UnexpectedSessionSaveError, dropping the repository's own error.
     */
    private fun storeSession(session: Session): Either<LoginError, Unit> =
        sessionRepository.saveSession(session)
            .mapLeft { LoginError.UnexpectedSessionSaveError }
}
