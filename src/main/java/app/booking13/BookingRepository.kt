/*
 * Wraps the two BookingApi calls in Result values instead of letting them throw. A successful
 * fetch is converted with toBookingDetails, and a successful cancel yields Unit. Any Throwable is
 * caught and turned into one fixed failure value per method, so callers never see why the call
 * failed.
 */
package app.booking13

import booking6.toBookingDetails
import booking8.BookingState
import booking8.BookingWithMotorcycle
import booking8.PaymentState
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi
import logging.Logger

internal class BookingRepository(
    private val api: BookingApi
) : BookingSource {
    override fun fetchBooking(
        bookingId: String
    ): Result<PaymentState, BookingWithMotorcycle> {
        return try {
            val booking = api.getBookingWithVehicle(bookingId = bookingId)
            ResultFactory.success(booking.toBookingDetails())
        } catch (t: Throwable) {
            // Every failure, whatever its cause, is logged at info level with the unwrapped error
            // and reported as UnpaidPaymentState.
            Logger.info("Error getting BookingWithMotorcycle: ${ErrorLogger.unwrap(t)}")
            return ResultFactory.failure(PaymentState.UnpaidPaymentState)
        }
    }

    override fun cancel(
        bookingId: String
    ): Result<BookingState, Unit> {
        return try {
            api.cancel(bookingId = bookingId)
            ResultFactory.success(Unit)
        } catch (t: Throwable) {
            ErrorLogger.unwrap(t)
            // Any exception from cancel, network or server alike, becomes EmptyBookingState.
            ResultFactory.failure(BookingState.EmptyBookingState)
        }
    }
}
