package app.booking3

import app.booking.Booking
import app.booking.BookingState
import app.current.CurrentProvider
import result.Result
/**
 * Passes straight through to the repository, so success and failure values come back exactly as
 * the repository returned them.
 */
class ConfigProvider(private val repository: CurrentProvider) {
    fun getCurrent(): Result<BookingState, Booking> = repository.getCurrent()
}
