/*
 * Declares the mobility-options endpoints for Retrofit to implement. Each path's include query
 * selects which related resources the server embeds in the response.
 */
package seat.code.galnotec.api.mobilityoptions

import retrofit2.Call

import moe.banana.jsonapi2.Resource

import retrofit2.http.GET
import retrofit2.http.Path

import seat.code.galnotec.api.mobilityoptions.model.StationOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel

interface MobilityOptionsRetrofitService {
    @GET("/api/mobility-options")
    fun getMobilityOptions(): Call<List<Resource>>

    @GET("/api/mobility-options/{id}?include=tariff")
    fun getByIdWithTariff(@Path("id") id: String): Call<VehicleOptionsApiModel>

    @GET("/api/mobility-options/{id}?include=vehicle")
    fun getByIdWithVehicle(@Path("id") id: String): Call<VehicleOptionsApiModel>

    /**
     * Both station variants in the API wrapper use this one request, which embeds the station and
     * each option's vehicle.
     */
    @GET("/api/mobility-options/{id}?include=station,options.vehicle")
    fun getStationOptionsById(@Path("id") id: String): Call<StationOptionsApiModel>
}
