/*
 * Declares the contract for updating an existing booking, identified by id, with new parameters.
 */
package app.booking12

import booking7.BookingFormAction
import booking7.UpdateBookingParams
import result.Result
interface BookingRepository {
    fun updateBooking(bookingId: String, updateBookingParams: UpdateBookingParams): Result<BookingFormAction, Unit>
}
