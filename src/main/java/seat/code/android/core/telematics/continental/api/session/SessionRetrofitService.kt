/*
 * Retrofit interface whose method returns an unexecuted Call, which SessionRetrofitApi executes.
 */
package seat.code.android.core.telematics.continental.api.session

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.POST

import seat.code.android.core.telematics.continental.api.JsonType
import seat.code.android.core.telematics.continental.api.session.model.RequestTokenApiModel

internal interface SessionRetrofitService {

    /**
     * The leading slash resolves this path from the base URL's host root, ignoring any base path.
     */
    @POST("/api/vehicles/${JsonType.SESSION}")
    fun requestSessionToken(@Body request: RequestTokenApiModel): Call<RequestTokenApiModel>
}
