/*
 * Implements VouchersApi by running VouchersRetrofitService calls synchronously. Each method logs
 * any IOException via Timber and rethrows it as ApiException2("500").
 */
package seat.code.galnotec.api.vouchers

import app.error2.ApiException2
import java.io.IOException
import seat.code.galnotec.api.vouchers.model.AddVoucherApiModel
import seat.code.galnotec.api.vouchers.model.VoucherApiModel
import timber.log.Timber

class VouchersRetrofitApi(
    private val service: VouchersRetrofitService
) : VouchersApi {

    override fun getUserVouchers(): List<VoucherApiModel> = try {
        // A non-2xx response has a null body, so !! throws an uncaught NullPointerException.
        service.getUserVouchers().execute().body()!!
    } catch (e: IOException) {
        Timber.d(e)
        throw ApiException2("500")
    }

    override fun addVoucherToUser(addVoucherApiModel: AddVoucherApiModel) {
        try {
            service.addVoucherToUser(addVoucherApiModel).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun validatePerBooking(bookingId: String, voucherCode: String) {
        try {
            // The response is discarded, so a non-2xx status does not throw; only IOExceptions
            // surface.
            service.validatePerBooking(bookingId, voucherCode).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

}
