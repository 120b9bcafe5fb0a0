/*
 * Writes a new BookingEvent into MainStateManager and returns the manager's Result without
 * inspecting it.
 */
package app.domain.mainstate

import app.booking10.BookingEvent
import result.Result
import booking.state.MainStateManager

class MainStateVehicleUseCase(
    private val repository: MainStateManager
) {
    fun setState(state: BookingEvent): Result<*, *> {
        return repository.setState(state)
    }
}
