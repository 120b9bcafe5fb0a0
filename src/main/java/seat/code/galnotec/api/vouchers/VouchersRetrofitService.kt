/*
 * Declares the voucher REST endpoints for Retrofit. Listing and adding share one path and differ
 * only by GET versus POST.
 */
package seat.code.galnotec.api.vouchers

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import seat.code.galnotec.api.vouchers.model.AddVoucherApiModel
import seat.code.galnotec.api.vouchers.model.VoucherApiModel

interface VouchersRetrofitService {

    @GET("/api/users/me/vouchers")
    fun getUserVouchers(): Call<List<VoucherApiModel>>

    @POST("/api/users/me/vouchers")
    fun addVoucherToUser(
        @Body addVoucherApiModel: AddVoucherApiModel
    ): Call<Unit>

    /**
     * The voucher code is a path segment, so Retrofit URL-encodes it as a path value.
     */
    @GET("/api/bookings/{id}/vouchers/{code}")
    fun validatePerBooking(@Path("id") bookingId: String, @Path("code") code: String): Call<Unit>

}
