/*
 * Declares reading the selected voucher, validating a voucher code for one booking, and clearing
 * the selection, with Level and Status as the failure types.
 */
package booking.data

import app.voucher.Level
import app.voucher.Status
import app.voucher.Voucher
import result.Result

/** The voucher selected for the trip that is being finished. */
interface VouchersRepository {
    /** A failure when no voucher is selected. */
    fun fetchSelectedVoucher(): Result<Level, Voucher>

    fun validatePerBooking(bookingId: String, voucherCode: String): Result<Status, Unit>

    fun clearSelection()
}
