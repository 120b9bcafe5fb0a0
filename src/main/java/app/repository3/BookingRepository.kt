package app.repository3

import app.booking.model3.StationBooking
import app.booking.model.BookingStatus
import app.booking.model3.VehicleBooking
import result.Result
/**
 * Both lookups key on the same booking id and share the BookingStatus result type.
 */
interface BookingRepository {
    fun getBookingWithStation(bookingId: String): Result<BookingStatus, StationBooking>
    fun getBookingWithVehicle(bookingId: String): Result<BookingStatus, VehicleBooking>
}
