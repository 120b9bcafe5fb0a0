/*
 * Fetches bookings from the remote BookingApi as domain Booking values. The params are converted
 * to API form, entries with UNKNOWN status are dropped, and the rest are mapped with toBooking and
 * wrapped as a success. Non-fatal exceptions are logged and reported as BookingError.UnknownError.
 */
package app.booking.list

import app.booking.mapper.toApiParams
import app.booking.mapper.toBooking
import arrow.core.nonFatalOrThrow
import result.Result
import result.asFailure
import result.asSuccess
import timber.log.Timber
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingStatusApiModel

class ApiBookingListSource(
    private val api: BookingApi
) : BookingListSource {

    override fun fetchBookings(params: GetBookingParams): Result<BookingError, List<Booking>> {

        return try {
            api.getBookings(params.toApiParams())
                .filterKnownBookings()
                .map { it.toBooking() }
                .asSuccess()
        } catch (thr: Throwable) {
            // Fatal throwables are rethrown here by nonFatalOrThrow, so only non-fatal ones reach
            // the failure result.
            thr.nonFatalOrThrow()
            Timber.e("Error getting bookings")
            BookingError.UnknownError.asFailure()
        }
    }

    private fun List<BookingApiModel>.filterKnownBookings() =
        filter { it.status != BookingStatusApiModel.UNKNOWN }

}
