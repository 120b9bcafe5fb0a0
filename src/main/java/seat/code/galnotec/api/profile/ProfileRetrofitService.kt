/*
 * Declares the Retrofit endpoints that ProfileRetrofitApi executes: a GET for the caller's own
 * profile, a POST to create one, a PATCH to update it, and multipart POST and PATCH uploads of a
 * single document part.
 */
package seat.code.galnotec.api.profile

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.UpdateProfileApiModel

import okhttp3.MultipartBody

internal interface ProfileRetrofitService {

    /**
     * The include query asks for user and documents to be embedded in the same response.
     */
    @GET("/api/profiles/me?include=user,documents")
    fun get(): Call<ProfileApiModel>

    /**
     * Write calls return Call<Unit>, so no response body is converted.
     */
    @POST("/api/profiles")
    fun post(@Body profile: CreateProfileApiModel): Call<Unit>

    @Multipart
    @POST("/api/profiles/me/documents")
    fun postDocument(@Part file: MultipartBody.Part): Call<Unit>

    @PATCH("/api/profiles/me")
    fun update(@Body updateProfileApiModel: UpdateProfileApiModel): Call<Unit>

    /**
     * Same multipart shape as postDocument, but sent with PATCH to the same path.
     */
    @Multipart
    @PATCH("/api/profiles/me/documents")
    fun patchDocument(@Part file: MultipartBody.Part): Call<Unit>
}
