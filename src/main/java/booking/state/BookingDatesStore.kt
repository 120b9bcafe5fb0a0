package booking.state

import app.booking10.BookingDates
import app.vehicle.VehicleError
import result.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the booking dates currently in use; stateFlow starts with the dates the store was built with.
 */
interface BookingDatesStore {
    val stateFlow: StateFlow<BookingDates>
    fun setBookingDates(bookingDates: BookingDates): Result<VehicleError, BookingDates?>
    fun get(): Result<VehicleError, BookingDates?>
}
