package domain

import app.voucher.Choice
import app.voucher.Mode
import result.Result

/** Ends a booking at the backend, with the voucher and the pass that pay for it. */
interface PriceResolver {
    fun book(bookingId: String, voucherCode: String?, passPurchaseOrderId: String?): Result<Choice, Mode>
}
