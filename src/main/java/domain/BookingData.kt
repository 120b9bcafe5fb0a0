package domain

import app.data.BookingFinisher
import app.voucher.Choice
import app.voucher.Mode
import result.Result

/** [PriceResolver] over the backend's finish command. */
class BookingData(private val bookingFinisher: BookingFinisher) : PriceResolver {

    override fun book(bookingId: String, voucherCode: String?, passPurchaseOrderId: String?): Result<Choice, Mode> =
        bookingFinisher.finish(bookingId, voucherCode, passPurchaseOrderId)
            .fold({ Result.Failure(it) }, { Result.Success(it) })
}
