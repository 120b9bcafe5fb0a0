/*
 * Declares the Retrofit GET request for stations. The default query values limit results to active
 * main-area parking areas, so callers normally pass no arguments.
 */
package seat.code.galnotec.api.parkingarea.parkingarea

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.galnotec.api.parkingarea.parkingarea.model.ParkingAreaApiModel

interface ParkingAreasRetrofitService {

    @GET("/api/stations")
    fun get(
        @Query("type") type: String = "parking-areas",
        @Query("filter[status]") filterStatus: String = "active",
        @Query("filter[areaType]") filterAreaType: String = "main-area",
    ): Call<List<ParkingAreaApiModel>>
}
