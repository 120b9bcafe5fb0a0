package app.data

import app.voucher.Status
import result.Result

/**
 * Validate a voucher code for a booking against the backend.
 */
interface VoucherValidator {
    /**
     * Right Unit means the code is valid for this booking; left Status carries the reason.
     */
    fun validatePerBooking(bookingId: String, voucherCode: String): Result<Status, Unit>
}
