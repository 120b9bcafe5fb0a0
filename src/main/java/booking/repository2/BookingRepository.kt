/*
 * Loads a booking with its vehicle or cancels one, each returning a Result with a sealed failure
 * state.
 */
package booking.repository2

import result.Result
import booking.model2.BookingWithBicycle
import booking.model2.SealedBookingState
import booking.model2.SealedGalnotecState

interface BookingRepository {

    fun getBookingWithVehicle(bookingId: String): Result<SealedGalnotecState, BookingWithBicycle>

    fun cancel(bookingId: String): Result<SealedBookingState, Unit>
}
