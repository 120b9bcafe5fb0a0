/*
 * Puts a two-call interface over the booking repository; the implementation forwards each id
 * unchanged and returns the repository's Result as it is.
 */
package booking.api

import app.booking.model2.Booking
import app.booking.model2.ReservationPhase
import app.booking.model2.ReservationStatus
import booking.BookingRepository
import result.Result

/** The preparation sheet's bookings, as its use cases call them: one with its station, and the cancel command. */
interface BookingService {
    fun getBookingWithStation(id: String): Result<ReservationPhase, Booking>
    fun cancel(id: String): Result<ReservationStatus, Unit>
}

/** [BookingService] over the booking repository. */
class BookingApiImpl(private val repository: BookingRepository) : BookingService {
    /**
     * Both return types are inferred from the repository calls, so those calls must keep matching
     * the interface's Result types for these overrides to compile.
     */
    override fun getBookingWithStation(id: String) = repository.getBookingWithStation(id)
    override fun cancel(id: String) = repository.cancel(id)
}
