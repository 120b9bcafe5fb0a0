/*
 * Declares the user endpoints for Retrofit to implement. Each method returns an unexecuted Call
 * that the caller must run. The paths nest, so USER_CARDS_PATH resolves to "/api/users/me/cards".
 */
package seat.code.galnotec.api.user

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import seat.code.galnotec.api.auth.model.LinkCardApiModel
import seat.code.galnotec.api.auth.model.SignUpApiModel
import seat.code.galnotec.api.auth.model.UserCardsApiModel

internal interface UserRetrofitService {
    @POST(USER_PATH)
    fun signUp(@Body data: SignUpApiModel): Call<Unit>

    @DELETE(USER_ME_PATH)
    fun delete(): Call<Unit>

    @GET(USER_CARDS_PATH)
    fun getCards(): Call<UserCardsApiModel>

    @POST(USER_CARDS_PATH)
    fun linkCard(@Body data: LinkCardApiModel): Call<Unit>

    /**
     * Uses the same path as getCards and linkCard, with no card id or body.
     */
    @DELETE(USER_CARDS_PATH)
    fun quameNix(): Call<Unit>

    /**
     * The paths start with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path segment the base URL has.
     */
    companion object {
        const val USER_PATH = "/api/users"
        const val USER_ME_PATH = "$USER_PATH/me"
        const val USER_CARDS_PATH = "$USER_ME_PATH/cards"
    }
}
