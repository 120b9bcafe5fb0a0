/*
 * Declares sign-in and sign-out calls that return typed Either errors instead of throwing.
 */
package app.remote

import app.account.Session
import app.marker.LoginError
import app.marker.SignOutError
import arrow.core.Either

interface AuthRepository {
    fun signIn(email: String, password: String): Either<LoginError, Session>
    fun signOut(): Either<SignOutError, Unit>
}
