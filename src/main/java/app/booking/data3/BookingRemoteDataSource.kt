/*
 * Implements the booking data source over the remote booking API, turning every thrown error into
 * a logged failure Result instead of letting it propagate. Updates convert the parameters to the
 * API model before sending, and loads map the API response to a Booking.
 */
package app.booking.data3

import app.error2.ApiException2
import booking7.Booking
import booking7.BookingFormAction
import booking7.EditBookingState
import booking7.UpdateBookingParams
import bookingmapping.toBooking
import bookingmapping.toUpdateBookingApiModel
import logging.Logger
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi

class BookingRemoteDataSource(private val api: BookingApi) : BookingDataSource {
    override fun updateBooking(
        bookingId: String,
        updateBookingParams: UpdateBookingParams
    ): Result<BookingFormAction, Unit> =
        try {
            // The API call's return value is ignored; success only means no exception was thrown.
            api.update(bookingId, updateBookingParams.toUpdateBookingApiModel())
            ResultFactory.success(Unit)
        } catch (e: Throwable) {
            val exception = ErrorLogger.log(e)
            Logger.error("Error updating Booking: $exception")
            // An ApiException2 with code 232, 233 or 253 selects Cancel, Reset or Dismiss
            // respectively; any other code, or any other exception type, falls back to Submit.
            ResultFactory.failure(
                if (exception is ApiException2) when (exception.code) {
                    "232" -> BookingFormAction.Cancel
                    "233" -> BookingFormAction.Reset
                    "253" -> BookingFormAction.Dismiss
                    else -> BookingFormAction.Submit
                } else BookingFormAction.Submit
            )
        }

    override fun get(bookingId: String): Result<EditBookingState, Booking> =
        try {
            ResultFactory.success(api.getBookingWithFields(bookingId).toBooking())
        } catch (e: Throwable) {
            val exception = ErrorLogger.log(e)
            Logger.error("Error getting Booking with fields configuration: $exception")
            // Every failure, whatever its cause, yields the Idle state, so the caller cannot tell
            // errors apart.
            ResultFactory.failure(EditBookingState.Idle)
        }
}
