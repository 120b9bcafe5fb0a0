package app.domain.mainstate

import app.booking10.BookingEvent
import app.error.DomainError
import result.Result
import booking.state.MainStateManager

class GetMainStateUseCase(private val repository: MainStateManager) {
    /**
     * Gives a one-off snapshot rather than a stream; use ObserveMainStateUseCase to follow
     * changes.
     */
    fun getMainState():  Result<DomainError, BookingEvent> {
        return repository.get()
    }
}
