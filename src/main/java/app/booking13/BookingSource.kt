/*
 * Contract for loading a booking with its motorcycle and cancelling a booking, with a typed
 * failure for each.
 */
package app.booking13

import booking8.BookingState
import booking8.BookingWithMotorcycle
import booking8.PaymentState
import result.Result

interface BookingSource {
    fun fetchBooking(
        bookingId: String
    ): Result<PaymentState, BookingWithMotorcycle>

    fun cancel(
        bookingId: String
    ): Result<BookingState, Unit>
}
