/*
 * Adapts the remote auth source to AuthRepository by folding each remote result, with the first
 * branch wrapped as failure and the second as success.
 */
package app.repository2

import app.account.Session
import app.marker.SignOutError
import app.marker.LoginError
import app.remote.AuthRepository as RemoteAuthRepository
import result.Result
import result.failure
import result.success
class AuthRepositoryImpl(
    private val dataSource: RemoteAuthRepository
) : AuthRepository {

    /**
     * Calls the remote signOut and passes on its SignOutError or Unit.
     */
    override fun fetchAuthServices(): Result<SignOutError, Unit> {
        return dataSource.signOut().fold({ failure(it) }, { success(it) })
    }

    override fun login(email: String, password: String): Result<LoginError, Session> {
        return dataSource.signIn(email, password).fold({ failure(it) }, { success(it) })
    }
}
