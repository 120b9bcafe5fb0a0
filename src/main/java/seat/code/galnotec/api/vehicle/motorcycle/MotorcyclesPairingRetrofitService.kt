/*
 * Declares the pairing endpoints as a Retrofit interface, all under fixed /api/vehicles/me paths
 * with no path parameters. The VIN travels only inside the request bodies, and each call returns
 * Call<Unit>, so responses are not parsed.
 */
package seat.code.galnotec.api.vehicle.motorcycle

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeVerificationApiModel

interface MotorcyclesPairingRetrofitService {

    @POST("/api/vehicles/me/confirmation-codes")
    fun requestPairingCode(
        @Body body: MotorcycleRequestPairingCodeApiModel
    ): Call<Unit>

    @DELETE("/api/vehicles/me/pairings/me")
    fun unpair(): Call<Unit>

    @POST("/api/vehicles/me/pairings")
    fun verifyPairingCode(
        @Body body: MotorcycleRequestPairingCodeVerificationApiModel
    ): Call<Unit>
}
