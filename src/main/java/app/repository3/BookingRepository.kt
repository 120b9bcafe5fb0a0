/*
 * Loads a single booking by id, together with either its station or its vehicle.
 */
package app.repository3

import app.booking.model3.BookingWithStation
import app.booking.model3.BookingStatus2
import app.booking.model3.BookingWithVehicle
import result.Result
interface BookingRepository {
    fun getBookingWithStation(bookingId: String): Result<BookingStatus2, BookingWithStation>
    fun getBookingWithVehicle(bookingId: String): Result<BookingStatus2, BookingWithVehicle>
}
