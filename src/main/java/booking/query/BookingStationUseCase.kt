/*
 * Loads one booking together with its station by id and returns the service's Result untouched to
 * the caller.
 */
package booking.query

import app.booking.model2.Booking
import app.booking.model2.ReservationPhase
import result.Result
import booking.api.BookingService

class BookingStationUseCase(private val repository: BookingService) {

    fun loadBooking(id: String): Result<ReservationPhase, Booking> =
        repository.getBookingWithStation(id)

}
