/*
 * Describes the booking HTTP endpoints for Retrofit, which generates the implementation that
 * BookingRetrofitApi calls. Each method returns an unexecuted Call. Reads target
 * /api/bookings/{id}, /api/bookings/current or the list, with a fixed include list in the path
 * that selects the related data returned. Every write or command is typed Call<Unit>, so no
 * response body is parsed. Paths start with "/", so Retrofit resolves them against the host of the
 * base URL and drops any path segment the base URL has.
 */
package seat.code.galnotec.api.booking

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import seat.code.galnotec.api.booking.model.ActivateBookingApiModel
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.CancelBookingApiModel
import seat.code.galnotec.api.booking.model.CreateBookingApiModel
import seat.code.galnotec.api.booking.model.CreateAlvaLinBookingApiModel
import seat.code.galnotec.api.booking.model.FinishBookingApiModel
import seat.code.galnotec.api.booking.model.PauseBookingApiModel
import seat.code.galnotec.api.booking.model.ResumeBookingApiModel
import seat.code.galnotec.api.booking.model.UpdateBookingApiModel

interface BookingRetrofitService {

    /**
     * No include parameter, so only the booking itself is requested.
     */
    @GET("/api/bookings/{id}")
    fun getBooking(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings?include=station,destinationStation,cost")
    fun getBookings(
        @Query("sort") sort: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
        @Query("filter[status]") status: String
    ): Call<List<BookingApiModel>>

    /**
     * The current booking is fetched from its own path with cost and vehicle included, unlike
     * getCurrentWithVehicle below.
     */
    @GET("/api/bookings/current?include=cost,vehicle")
    fun getCurrent(): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=station")
    fun getBookingWithStation(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=station,destinationStation,vehicle")
    fun getBookingWithStationsAndVehicle(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/current?include=vehicle")
    fun getCurrentWithVehicle(): Call<BookingApiModel>

    @GET("/api/bookings/current?include=tariff")
    fun getCurrentWithTariff(): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=vehicle")
    fun getBookingWithVehicle(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=cost")
    fun getBookingWithCost(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=fieldsConfiguration")
    fun getBookingWithFields(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=vehicle,station,destinationStation,cost,fieldsConfiguration")
    fun getBookingWithVehicleStationCostAndFields(@Path("id") id: String): Call<BookingApiModel>

    /**
     * The three values go out as query parameters; the Unit type means any response body is
     * ignored.
     */
    @GET("/api/bookings/availability")
    fun checkAvailability(
        @Query("reservationStart") reservationStart: Long,
        @Query("reservationEnd") reservationEnd: Long,
        @Query("stationId") stationId: String
    ): Call<Unit>

    @POST("/api/bookings")
    fun createBooking(@Body apiModel: CreateBookingApiModel): Call<Unit>

    /**
     * Same URL and method as createBooking; the two differ only in the body type that gets
     * serialized.
     */
    @POST("/api/bookings")
    fun createAlvaLinBooking(@Body apiModel: CreateAlvaLinBookingApiModel): Call<Unit>

    @PATCH("/api/bookings/{id}")
    fun update(
        @Path("id") id: String,
        @Body updateBookingApiModel: UpdateBookingApiModel
    ): Call<Unit>

    /**
     * activate, cancel, pause, resume and finish share this URL and method, so the serialized body
     * alone tells the server which command is sent.
     */
    @POST("/api/bookings/{id}/commands")
    fun activate(
        @Path("id") id: String,
        @Body activateBooking: ActivateBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun cancel(
        @Path("id") id: String,
        @Body cancelBooking: CancelBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun pause(
        @Path("id") id: String,
        @Body pause: PauseBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun resume(
        @Path("id") id: String,
        @Body pause: ResumeBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun finish(
        @Path("id") id: String,
        @Body finishBooking: FinishBookingApiModel
    ): Call<Unit>

    @Multipart
    @POST("/api/bookings/{id}/parking-images")
    fun postParkingImage(
        @Path("id") id: String,
        @Part parkingImage: MultipartBody.Part
    ): Call<Unit>
}
