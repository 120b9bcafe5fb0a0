/*
 * Declares voucher operations for the signed-in user: listing, adding, and checking a code against
 * a booking.
 */
package seat.code.galnotec.api.vouchers

import seat.code.galnotec.api.vouchers.model.AddVoucherApiModel
import seat.code.galnotec.api.vouchers.model.VoucherApiModel

interface VouchersApi {

    fun getUserVouchers(): List<VoucherApiModel>

    fun addVoucherToUser(addVoucherApiModel: AddVoucherApiModel)

    fun validatePerBooking(bookingId: String, voucherCode: String)
}
