package app.remote

import app.account.Session
import app.error2.ApiException
import app.marker.SignInError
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
    override fun signIn(email: String, password: String): Either<SignInError, Session> =
        Either.catch({ exception ->
            // Known backend error codes get their own sign-in error, anything else is "other"
            if (exception is ApiException) {
                // Codes are compared as strings, so a code not listed here falls back to Other.
                when (exception.code) {
                    "103" -> SignInError.Code103
                    "104" -> SignInError.Code104
                    "117" -> SignInError.Code117
                    "128" -> SignInError.Code128
                    "131" -> SignInError.Code131
                    "137" -> SignInError.Code137
                    else -> SignInError.Other
                }
            } else SignInError.Other
        }) {
            val user = authApi.signIn(SignInApiModel(email, password))
            // The session is built from the entered email, not only from the API response.
            toSession(user, email)
        }

    /**
     * Every sign-out failure collapses to a single Failed error, whatever was thrown.
     */
    override fun signOut(): Either<SignOutError, Unit> = Either.catch({ SignOutError.Failed }) {
        authApi.signOut(SignOutApiModel())
    }
}
