/*
 * Describes the booking-options HTTP endpoints for Retrofit. Each method returns a Call that the
 * caller must execute.
 */
package seat.code.galnotec.api.bookingoptions

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsApiModel

internal interface BookingOptionsRetrofitService
{
    // When called without an argument, the list request sends type=booking-options as a query
    // parameter.
    @GET("/api/booking-options")
    fun get(
        @Query("type")
        type: String = "booking-options"
    ): Call<List<BookingOptionsApiModel>>

    @GET("/api/booking-options/{id}")
    fun getById(@Path("id") id: String): Call<BookingOptionsApiModel>

    // Uses the same path as getById, with include=vehicle fixed in the URL.
    @GET("/api/booking-options/{id}?include=vehicle")
    fun getByIdWithVehicle(@Path("id") id: String): Call<BookingOptionsApiModel>
}
