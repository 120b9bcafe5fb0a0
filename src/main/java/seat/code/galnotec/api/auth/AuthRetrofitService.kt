/*
 * Declares the Retrofit HTTP endpoints for authentication. One GET fetches the list of services.
 * Six POSTs all send their model as the serialized request body to the same path, and only the
 * body type differs between them.
 */
package seat.code.galnotec.api.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import seat.code.galnotec.api.auth.model.AuthServiceApiModel
import seat.code.galnotec.api.auth.model.ForgottenPasswordApiModel
import seat.code.galnotec.api.auth.model.ForgottenPasswordConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignInApiModel
import seat.code.galnotec.api.auth.model.SignInResponseApiModel
import seat.code.galnotec.api.auth.model.SignOutApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationCodeApiModel

interface AuthRetrofitService {

    /**
     * The only call that sends no request body.
     */
    @GET(AUTH_SERVICES_PATH)
    fun getAuthServices(): Call<List<AuthServiceApiModel>>

    @POST(AUTH_POST_PATH)
    fun signIn(
        @Body data: SignInApiModel
    ): Call<SignInResponseApiModel>

    /**
     * With Call<Unit>, the response body is not decoded, so only the status and headers carry
     * information.
     */
    @POST(AUTH_POST_PATH)
    fun signOut(
        @Body data: SignOutApiModel
    ): Call<Unit>

    @POST(AUTH_POST_PATH)
    fun sendSignUpConfirmationCode(
        @Body data: SignUpConfirmationCodeApiModel
    ): Call<Unit>

    @POST(AUTH_POST_PATH)
    fun confirmSignUp(
        @Body data: SignUpConfirmationApiModel
    ): Call<Unit>

    @POST(AUTH_POST_PATH)
    fun recoverPassword(
        @Body data: ForgottenPasswordApiModel
    ): Call<Unit>

    @POST(AUTH_POST_PATH)
    fun confirmRecoverPassword(
        @Body data: ForgottenPasswordConfirmationApiModel
    ): Call<Unit>

    /**
     * Because both paths start with a slash, Retrofit resolves them against the root of the base
     * URL's host and drops any path the base URL has.
     */
    companion object {
        const val AUTH_POST_PATH = "/api/auth/commands"
        const val AUTH_SERVICES_PATH = "/api/auth/services"
    }
}
