/*
 * Declares booking creation, returning Unit on success or a BookingError on failure.
 */
package app.booking.create

import booking4.Booking
import app.createbooking.domain.BookingError
import arrow.core.Either

interface CreateBooking {
    fun createBooking(booking: Booking): Either<BookingError, Unit>
}
