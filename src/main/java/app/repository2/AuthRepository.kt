/*
 * Declares an auth contract: a Unit call failing with SignOutError, and login yielding Session or
 * LoginError.
 */
package app.repository2

import app.account.Session
import app.marker.SignOutError
import app.marker.LoginError
import result.Result
interface AuthRepository {
    fun fetchAuthServices(): Result<SignOutError, Unit>
    fun login(email: String, password: String): Result<LoginError, Session>
}
