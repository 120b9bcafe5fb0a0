package app.booking6

import app.state3.BookingId
import app.state3.BookingSearchParams
import app.state3.BookingState
import app.state3.PaymentState
import app.state3.VehicleState
import arrow.core.Either

/**
 * Each call reports failure through its own state type rather than an exception.
 */
interface BookingRepository {
    fun createBooking(params: BookingSearchParams): Either<VehicleState, Unit>
    fun activate(bookingId: String): Either<BookingState, Unit>
    fun getCurrent(): Either<PaymentState, BookingId>
}
