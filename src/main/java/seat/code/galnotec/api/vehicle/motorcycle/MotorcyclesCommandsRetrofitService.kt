/*
 * Declares four POST calls as a Retrofit interface, and all four share the single path
 * /api/vehicles/{id}/commands. The server can tell them apart only by the serialized body, so each
 * command model class decides which action is requested. Every call returns Call<Unit>, so no
 * response body is parsed.
 */
package seat.code.galnotec.api.vehicle.motorcycle

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleOpenSeatCommandApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleOpenStorageCommandApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleTurnOffCommandApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleTurnOnCommandApiModel

interface MotorcyclesCommandsRetrofitService {

    /**
     * The Kotlin parameter is named vin, but it fills the {id} path segment.
     */
    @POST("/api/vehicles/{id}/commands")
    fun openSeat(
        @Path("id") vin: String,
        @Body command: MotorcycleOpenSeatCommandApiModel
    ): Call<Unit>

    @POST("/api/vehicles/{id}/commands")
    fun openStorage(
        @Path("id") vin: String,
        @Body command: MotorcycleOpenStorageCommandApiModel
    ): Call<Unit>

    @POST("/api/vehicles/{id}/commands")
    fun turnOff(
        @Path("id") vin: String,
        @Body command: MotorcycleTurnOffCommandApiModel
    ): Call<Unit>

    @POST("/api/vehicles/{id}/commands")
    fun turnOn(
        @Path("id") vin: String,
        @Body command: MotorcycleTurnOnCommandApiModel
    ): Call<Unit>

}
