package app.repository2

import app.account.Session
import app.marker.AuthError
import app.marker.LoginError
import app.remote.RemoteAuthRepository
import result.Result
class AuthRepositoryImpl(
    private val dataSource: RemoteAuthRepository
) : AuthRepository {

    /**
     * Delegates to the data source's signOut, so fetching auth services clears the remote session
     * rather than loading anything.
     */
    override fun fetchAuthServices(): Result<AuthError, Unit> {
        return dataSource.signOut()
    }

    /**
     * Passes credentials through unchanged; any validation or error mapping happens in the data
     * source.
     */
    override fun login(email: String, password: String): Result<LoginError, Session> {
        return dataSource.signIn(email, password)
    }
}
