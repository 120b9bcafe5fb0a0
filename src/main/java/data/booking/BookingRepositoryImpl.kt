package data.booking

import app.booking.mapper2.toBookingModel
import app.booking2.Booking
import app.booking2.CancelBookingError
import app.booking2.GetBookingError
import logging.Logger
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(private val api: BookingApi) :
    BookingRepository {

    override fun getBooking(id: String): Either<GetBookingError, Booking> {

        return try {
            api.getBookingWithVehicleStationCostAndFields(id).toBookingModel().right()
        } catch (throwable: Throwable) {
            // Fatal throwables are rethrown here, and only non-fatal ones become a Left.
            val error = throwable.nonFatalOrThrow()
            Logger.d("Error getting Booking: $error")
            // Every non-fatal failure, network or mapping, collapses into Unknown, so callers
            // cannot tell the causes apart.
            GetBookingError.Unknown.left()
        }
    }

    override fun cancel(bookingId: String): Either<CancelBookingError, Unit> {

        return try {
            api.cancel(bookingId)
            Unit.right()
        } catch (throwable: Throwable) {
            // Rethrows fatal errors; the result is not needed because no error details are kept.
            throwable.nonFatalOrThrow()
            CancelBookingError.Unknown.left()
        }
    }
}
