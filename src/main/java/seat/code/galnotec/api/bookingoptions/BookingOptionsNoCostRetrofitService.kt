/*
 * Describes the no-cost booking-options HTTP endpoints for Retrofit. Each method returns a Call
 * that has not run yet, so the caller must execute it.
 */
package seat.code.galnotec.api.bookingoptions

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsNoCostApiModel

internal interface BookingOptionsNoCostRetrofitService
{
    // When called without an argument, the list request sends type=booking-options-no-cost as a
    // query parameter.
    @GET("/api/booking-options")
    fun get(
        @Query("type")
        type: String = "booking-options-no-cost"
    ): Call<List<BookingOptionsNoCostApiModel>>

    @GET("/api/booking-options/{id}")
    fun getById(@Path("id") id: String): Call<BookingOptionsNoCostApiModel>

    // Uses the same path as getById, with include=vehicle fixed in the URL.
    @GET("/api/booking-options/{id}?include=vehicle")
    fun getByIdWithVehicle(@Path("id") id: String): Call<BookingOptionsNoCostApiModel>
}
