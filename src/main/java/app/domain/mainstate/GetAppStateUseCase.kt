package app.domain.mainstate

import result.Result
import booking.state.BookingDatesStore

class GetAppStateUseCase(private val repository: BookingDatesStore) {
    /**
     * Returns the stored result without mapping; both type parameters are left open.
     */
    fun getAppState(): Result<*, *> {
        return repository.get()
    }
}
