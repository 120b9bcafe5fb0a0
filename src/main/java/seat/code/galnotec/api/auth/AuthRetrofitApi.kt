/*
 * Implements AuthApi by running each Retrofit call synchronously with execute(), which blocks the
 * calling thread until the response arrives. Every method handles errors the same way: an
 * IOException from the transport or from body conversion is logged at debug level and rethrown as
 * ApiException2 with one fixed code string. Callers therefore see a single exception type for any
 * I/O failure, whichever request caused it.
 */
package seat.code.galnotec.api.auth

import app.error2.ApiException2
import java.io.IOException
import logging.Logger
import seat.code.galnotec.api.auth.model.AuthServiceApiModel
import seat.code.galnotec.api.auth.model.ForgottenPasswordApiModel
import seat.code.galnotec.api.auth.model.ForgottenPasswordConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignInApiModel
import seat.code.galnotec.api.auth.model.SignInResponseApiModel
import seat.code.galnotec.api.auth.model.SignOutApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationCodeApiModel

internal class AuthRetrofitApi(
    private val service: AuthRetrofitService
) : AuthApi {

    /**
     * Returns the decoded body. When the body is absent, as Retrofit gives for a non-2xx status,
     * !! throws NullPointerException, which the IOException handler does not catch.
     */
    override fun getAuthServices(): List<AuthServiceApiModel> {
        try {
            return service.getAuthServices().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            // The cause is logged but not passed on, so the thrown exception carries only the code
            // string.
            throw ApiException2("500")
        }
    }

    /**
     * Same body handling as getAuthServices: a missing body escapes as NullPointerException rather
     * than ApiException2.
     */
    override fun signIn(data: SignInApiModel): SignInResponseApiModel {
        try {
            return service.signIn(data).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    /**
     * The Response is discarded, so a non-2xx status returns normally, and only I/O failure
     * reaches the caller.
     */
    override fun signOut(data: SignOutApiModel) {
        try {
            service.signOut(data).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    /**
     * Like signOut, this ignores the HTTP status and reports only I/O failure.
     */
    override fun sendSignUpConfirmationCode(data: SignUpConfirmationCodeApiModel) {
        try {
            service.sendSignUpConfirmationCode(data).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun confirmSignUp(data: SignUpConfirmationApiModel) {
        try {
            service.confirmSignUp(data).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun recoverPassword(data: ForgottenPasswordApiModel) {
        try {
            service.recoverPassword(data).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    /**
     * Follows the same discard-and-rethrow pattern as the other Unit-returning commands.
     */
    override fun confirmRecoverPassword(data: ForgottenPasswordConfirmationApiModel) {
        try {
            service.confirmRecoverPassword(data).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }
}
