/*
 * Implements PriceResolver by handing bookingId, voucher code and pass order id, nulls included,
 * to bookingFinisher unchanged and returning its Result as is.
 */
package domain

import app.data.BookingFinisher
import app.voucher.Choice
import app.voucher.Mode
import result.Result

/** Finishes the booking at the backend through [bookingFinisher]. */
class BookingData(private val bookingFinisher: BookingFinisher) : PriceResolver {
    override fun book(bookingId: String, voucherCode: String?, passPurchaseOrderId: String?): Result<Choice, Mode> =
        bookingFinisher.finish(bookingId, voucherCode, passPurchaseOrderId)
}
