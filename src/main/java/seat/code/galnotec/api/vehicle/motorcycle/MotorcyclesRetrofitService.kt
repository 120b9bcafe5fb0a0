/*
 * Declares vehicle reads as a Retrofit interface: a typed list, one vehicle by id, and one from
 * the /me path. Both the list call and the /me call default the type query to motorcycles.
 */
package seat.code.galnotec.api.vehicle.motorcycle

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

interface MotorcyclesRetrofitService {

    @GET("/api/vehicles")
    fun get(
        @Query("type") type: String = "motorcycles"
    ): Call<List<MotorcycleApiModel>>

    @GET("/api/vehicles/{id}")
    fun getById(@Path("id") id: String): Call<MotorcycleApiModel>

    @GET("/api/vehicles/me")
    fun getByMe(
        @Query("type") type: String = "motorcycles"
    ): Call<MotorcycleApiModel>

}
