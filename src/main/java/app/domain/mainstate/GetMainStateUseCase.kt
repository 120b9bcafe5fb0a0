/*
 * Returns the current BookingEvent from MainStateManager, or its VehicleError failure, passing the
 * manager's Result through unchanged.
 */
package app.domain.mainstate

import app.booking10.BookingEvent
import app.vehicle.VehicleError
import result.Result
import booking.state.MainStateManager

class GetMainStateUseCase(private val repository: MainStateManager) {
    fun getMainState():  Result<VehicleError, BookingEvent> {
        return repository.get()
    }
}
