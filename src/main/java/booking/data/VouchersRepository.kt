package booking.data

import app.voucher.Level
import app.voucher.Status
import app.voucher.Voucher
import result.Result

/** The voucher that the user chose to pay a trip with, and its check against a booking. */
interface VouchersRepository {
    fun getSelectedVoucher(): Result<Level, Voucher>

    fun validate(bookingId: String, voucherCode: String): Result<Status, Unit>

    fun clearSelection()
}
