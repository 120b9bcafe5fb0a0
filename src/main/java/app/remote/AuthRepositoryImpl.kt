package app.remote

import app.account.Session
import app.error2.ApiException2
import app.marker.LoginError
import app.marker.SignOutError
import arrow.core.Either
import mapping.toSession
import seat.code.galnotec.api.auth.AuthApi
import seat.code.galnotec.api.auth.model.SignInApiModel
import seat.code.galnotec.api.auth.model.SignOutApiModel

internal class AuthRepositoryImpl(private val authApi: AuthApi) : AuthRepository {

    /**
     * Any exception from the API call or the session mapping becomes a Left; nothing thrown
     * escapes this method.
     */
    override fun signIn(email: String, password: String): Either<LoginError, Session> =
        Either.catch({ exception ->
            // Known backend error codes (see ErrorCodes) get their own login error, anything else is a
            // server error
            if (exception is ApiException2) {
                // Codes are compared as strings, so a code not listed here falls back to ServerError.
                when (exception.code) {
                    "103" -> LoginError.SessionGuardError
                    "104" -> LoginError.EmailVerificationRequired
                    "117" -> LoginError.InvalidEmail
                    "128" -> LoginError.SessionRequired
                    "131" -> LoginError.AccountLocked
                    "137" -> LoginError.SessionGuardError
                    else -> LoginError.ServerError
                }
            } else LoginError.ServerError
        }) {
            val user = authApi.signIn(SignInApiModel(email, password))
            // The session is built from the entered email, not only from the API response.
            user.toSession(email)
        }

    /**
     * Every sign-out failure collapses to a single Failed error, whatever was thrown.
     */
    override fun signOut(): Either<SignOutError, Unit> = Either.catch({ SignOutError.Failed }) {
        authApi.signOut(SignOutApiModel())
    }
}
