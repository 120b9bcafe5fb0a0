package data.booking

import app.booking.mapper2.toBookingModel
import app.booking2.Adjustment
import app.booking2.Booking
import app.booking2.Settlement
import logging.Logger
import arrow.core.nonFatalOrThrow
import result.Result
import result.asFailure
import result.asSuccess
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(private val api: BookingApi) :
    BookingRepository {

    override fun getBooking(id: String): Result<Adjustment, Booking> {

        return try {
            api.getBookingWithVehicleStationCostAndFields(id).toBookingModel().asSuccess()
        } catch (throwable: Throwable) {
            // Fatal throwables are rethrown here, and only non-fatal ones become a Failure.
            val error = throwable.nonFatalOrThrow()
            Logger.d("Error getting Booking: $error")
            // Every non-fatal failure, network or mapping, collapses into Unadjusted, so callers
            // cannot tell the causes apart.
            Adjustment.Unadjusted.asFailure()
        }
    }

    override fun cancel(bookingId: String): Result<Settlement, Unit> {

        return try {
            api.cancel(bookingId)
            Unit.asSuccess()
        } catch (throwable: Throwable) {
            // Rethrows fatal errors; the result is not needed because no error details are kept.
            throwable.nonFatalOrThrow()
            Settlement.Unsettled.asFailure()
        }
    }
}
