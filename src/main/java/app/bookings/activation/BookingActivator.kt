/*
 * Activates a booking by passing its id to the repository and returning the repository's result
 * unchanged.
 */
package app.bookings.activation

import app.booking.activation2.BookingActivationRepository
import result.Result
import app.toggle.Toggle

class BookingActivator(private val repository: BookingActivationRepository) {

    fun activateBooking(id: String): Result<Toggle, Unit> {
        return repository.activate(id)
    }
}
