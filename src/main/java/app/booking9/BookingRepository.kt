/*
 * Declares the booking operations; each returns a Result holding either an error type specific to
 * that operation or the success value.
 */
package app.booking9

import app.state3.BookingId
import app.state3.BookingSearchParams
import app.state3.ActivateBookingError
import app.state3.GetCurrentBookingError
import app.state3.RentVehicleError
import result.Result
interface BookingRepository {
    fun searchBookings(params: BookingSearchParams): Result<RentVehicleError, Unit>
    fun activate(bookingId: String): Result<ActivateBookingError, Unit>
    fun getCurrent(): Result<GetCurrentBookingError, BookingId>
}
