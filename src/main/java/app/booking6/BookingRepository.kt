/*
 * Declares booking operations that report failure as a typed Result error: creating from search
 * parameters, activating by ID, and reading the current booking's BookingId.
 */
package app.booking6

import app.state3.BookingId
import app.state3.BookingSearchParams
import app.state3.ActivateBookingError
import app.state3.GetCurrentBookingError
import app.state3.RentVehicleError
import result.Result

interface BookingRepository {
    fun createBooking(params: BookingSearchParams): Result<RentVehicleError, Unit>
    fun activate(bookingId: String): Result<ActivateBookingError, Unit>
    fun getCurrent(): Result<GetCurrentBookingError, BookingId>
}
