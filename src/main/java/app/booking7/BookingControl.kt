package app.booking7

import app.booking11.BookingRelatedError
import app.booking11.BookingWithMotorcycle
import app.booking11.PauseBookingError
import app.booking11.ResumeBookingError

/**
 * Booking operations that report failures as error values in e1.a_2 rather than by throwing.
 */
interface BookingControl {

    fun getBookingWithVehicle(bookingId: String): e1.a_2<BookingRelatedError, BookingWithMotorcycle>

    fun pause(bookingId: String): e1.a_2<PauseBookingError, Unit>

    fun resume(bookingId: String): e1.a_2<ResumeBookingError, Unit>
}
