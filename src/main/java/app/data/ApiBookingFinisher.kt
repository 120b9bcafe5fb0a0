package app.data

import app.error2.ApiException2 as ApiException
import logging.AppLogger
import app.voucher.Choice
import app.voucher.Mode
import arrow.core.Either
import seat.code.galnotec.api.booking.BookingApi

internal class ApiBookingFinisher(
    private val bookingApi: BookingApi
) : BookingFinisher {

    override fun finish(
        bookingId: String,
        voucherCode: String?,
        passPurchaseOrderId: String?,
    ): Either<Choice, Mode> = Either.catch({ error ->
        AppLogger.error("Error finishing Booking :$error")
        // Any throwable other than ApiException, or an ApiException with an unlisted code, falls
        // back to ChoiceFirst.
        error.toVoucherRedemptionReason()
    }) {
        val status = bookingApi.finish(
            bookingId = bookingId,
            voucherCode = voucherCode,
            passPurchaseOrderId = passPurchaseOrderId,
        )
        // A call that returns normally is a success even for unlisted statuses, which map to
        // ModeFirst.
        mapHttpStatus(status)
    }

    private fun mapHttpStatus(status: Int): Mode =
        when (status) {
            200 -> Mode.ModeThird
            // Both status ranges, 222 to 226 and 801 to 805, give the same ModeSecond result.
            222, 223, 224, 225, 226 -> Mode.ModeSecond
            801, 802, 803, 804, 805 -> Mode.ModeSecond
            else -> Mode.ModeFirst
        }

    private fun Throwable.toVoucherRedemptionReason(): Choice =
        (this as? ApiException)?.toVoucherRedemptionReason() ?: Choice.ChoiceFirst

    private fun ApiException.toVoucherRedemptionReason(): Choice =
        when (code) {
            "205" -> Choice.ChoiceSecond
            "211" -> Choice.ChoiceThird
            "254" -> Choice.ChoiceFourth
            "256" -> Choice.ChoiceFifth
            else -> Choice.ChoiceFirst
        }
}
