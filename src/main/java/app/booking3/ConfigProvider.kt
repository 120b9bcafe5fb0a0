package app.booking3

import app.booking.Booking
import app.booking.BookingState
import app.current.CurrentProvider
import result.Result
import result.flatMap
import result.ofNullable
/**
 * Passes the repository's result on; a success without a booking is EmptyState, as the repository
 * reports a booking it could not find.
 */
class ConfigProvider(private val repository: CurrentProvider) {
    fun getCurrent(): Result<BookingState, Booking> =
        repository.getCurrent().flatMap { it.ofNullable(BookingState.EmptyState) }
}
