package app.data

import app.voucher.Choice
import app.voucher.Mode
import result.Result

/**
 * Finishes a booking through the backend.
 */
interface BookingFinisher {
    /**
     * Returns a Mode on success and a Choice on failure; never throws, all errors become the left
     * side.
     */
    fun finish(
        bookingId: String,
        voucherCode: String?,
        passPurchaseOrderId: String?,
    ): Result<Choice, Mode>
}
