/*
 * Hands out MainStateManager's StateFlow of BookingEvent, which CollectMainStateWithServiceUseCase
 * combines with the session stream.
 */
package app.domain.mainstate

import app.booking10.BookingEvent
import booking.state.MainStateManager
import kotlinx.coroutines.flow.StateFlow

class ObserveMainStateUseCase(
    private val repository: MainStateManager
) {
     fun stateFlow(): StateFlow<BookingEvent>
        {
        return repository.stateFlow
    }
}
