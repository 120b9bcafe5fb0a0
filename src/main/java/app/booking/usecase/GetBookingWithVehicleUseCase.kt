/*
 * Returns the repository's booking with its vehicle as given, failing with a BookingStatus2; it
 * adds no checks or mapping of its own.
 */
package app.booking.usecase

import app.booking.model3.BookingStatus2
import app.booking.model3.BookingWithVehicle
import app.repository3.BookingRepository
import result.Result

class GetBookingWithVehicleUseCase(private val repository: BookingRepository) {
    fun execute(bookingId: String): Result<BookingStatus2, BookingWithVehicle> =
        repository.getBookingWithVehicle(bookingId)
}
