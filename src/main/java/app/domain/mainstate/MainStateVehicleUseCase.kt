package app.domain.mainstate

import app.booking10.BookingEvent
import result.Result
import booking.state.MainStateManager

class MainStateVehicleUseCase(
    private val repository: MainStateManager
) {
    /**
     * Despite the name, this stores the given state as the new main state and returns the
     * manager's result.
     */
    fun mapState(state: BookingEvent): Result<*, *> {
        return repository.setState(state)
    }
}
