/*
 * Result puts the failure type first: Choice on failure, Mode on success; voucherCode and
 * passPurchaseOrderId may be null.
 */
package domain

import app.voucher.Choice
import app.voucher.Mode
import result.Result

/** Finishes a booking with the voucher and pass chosen for it (BookingCheckout's last step). */
interface PriceResolver {
    fun book(bookingId: String, voucherCode: String?, passPurchaseOrderId: String?): Result<Choice, Mode>
}
