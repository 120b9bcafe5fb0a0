package app.repository2

import app.account.Session
import app.marker.AuthError
import app.marker.LoginError
import result.Result
interface AuthRepository {
    fun fetchAuthServices(): Result<AuthError, Unit>
    fun login(email: String, password: String): Result<LoginError, Session>
}
