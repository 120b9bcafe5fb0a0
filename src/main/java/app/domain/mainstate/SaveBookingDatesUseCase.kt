/*
 * Stores a BookingDates value through BookingDatesStore and returns the store's Result as it is.
 */
package app.domain.mainstate

import app.booking10.BookingDates
import result.Result
import booking.state.BookingDatesStore

class SaveBookingDatesUseCase(
    private val repository: BookingDatesStore,
) {
    fun save(bookingDates: BookingDates): Result<*, *> {
       return repository.setBookingDates(bookingDates)
    }
}
