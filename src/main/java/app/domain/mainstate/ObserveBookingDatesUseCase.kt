/*
 * Exposes the BookingDatesStore's StateFlow, so callers can read the current BookingDates and
 * observe later changes.
 */
package app.domain.mainstate

import app.booking10.BookingDates
import booking.state.BookingDatesStore
import kotlinx.coroutines.flow.StateFlow

class ObserveBookingDatesUseCase(
    private val repository: BookingDatesStore,
) {
    fun bookingDatesFlow(): StateFlow<BookingDates> {
        return repository.stateFlow
    }
}
