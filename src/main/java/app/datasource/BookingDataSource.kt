/*
 * Both lookups take a booking id and return their Result directly. The two calls are independent,
 * so one may succeed while the other fails.
 */
package app.datasource

import app.booking.model3.BookingStatus2
import app.booking.model3.BookingWithStation
import app.booking.model3.BookingWithVehicle
import result.Result

/**
 * A booking's station or vehicle, for the map while the booking is under way.
 */
interface BookingDataSource {
    fun getBookingWithStation(bookingId: String): Result<BookingStatus2, BookingWithStation>
    fun getBookingWithVehicle(bookingId: String): Result<BookingStatus2, BookingWithVehicle>
}
