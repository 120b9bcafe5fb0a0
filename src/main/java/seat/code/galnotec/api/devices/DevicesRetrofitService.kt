/*
 * Retrofit endpoints for device registration: a POST with the JSON:API device body, and a DELETE
 * with the id in the path.
 */
package seat.code.galnotec.api.devices

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import seat.code.galnotec.api.devices.model.RegisterDeviceApiModel

interface DevicesRetrofitService {

    @POST("/api/devices")
    fun registerDevice(@Body body: RegisterDeviceApiModel): Call<Unit>

    @DELETE("/api/devices/{id}")
    fun unregisterDevice(@Path("id") deviceId: String): Call<Unit>

}
