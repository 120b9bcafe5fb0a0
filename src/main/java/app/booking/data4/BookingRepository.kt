/*
 * Declares booking lookup and cancellation by id, each returning a Result whose failure side is a
 * sealed state type.
 */
package app.booking.data4

import booking.model2.BookingWithBicycle
import booking.model2.SealedBookingState
import booking.model2.SealedGalnotecState
import result.Result
interface BookingRepository {
    fun getBooking(id: String): Result<SealedGalnotecState, BookingWithBicycle>
    fun cancel(bookingId: String): Result<SealedBookingState, Unit>
}
