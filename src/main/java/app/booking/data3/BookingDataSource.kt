/*
 * Contract for loading a booking and sending its updates; each call returns a Result whose failure
 * side carries a UI state or action.
 */
package app.booking.data3

import booking7.Booking
import booking7.BookingFormAction
import booking7.EditBookingState
import booking7.UpdateBookingParams
import result.Result

interface BookingDataSource {
    fun get(bookingId: String): Result<EditBookingState, Booking>
    fun updateBooking(bookingId: String, updateBookingParams: UpdateBookingParams): Result<BookingFormAction, Unit>
}
