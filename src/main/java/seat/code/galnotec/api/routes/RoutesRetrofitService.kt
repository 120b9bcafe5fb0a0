/*
 * Declares the GET endpoints for car and foot routes. Origin and destination go as query
 * parameters, and each method returns an unexecuted Call.
 */
package seat.code.galnotec.api.routes

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.galnotec.api.routes.model.RouteApiModel

interface RoutesRetrofitService {
    @GET("/api/routes/car")
    fun getCarRoute(@Query("origin") origin: String, @Query("destination") destination: String): Call<RouteApiModel>

    @GET("/api/routes/foot")
    fun getFootRoute(@Query("origin") origin: String, @Query("destination") destination: String): Call<RouteApiModel>
}
