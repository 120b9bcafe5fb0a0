/*
 * Contract for the main booking state: observe it as a flow, set it, read it, or reset it, with
 * the reset reason defaulting to Maintenance.
 */
package booking.state

import app.booking10.Availability
import app.booking10.BookingEvent
import app.vehicle.VehicleError
import result.Result
import kotlinx.coroutines.flow.StateFlow

interface MainStateManager {
    val stateFlow: StateFlow<BookingEvent>
    fun setState(newState: BookingEvent): Result<VehicleError, BookingEvent?>
    fun get(): Result<VehicleError, BookingEvent>
    fun reset(resetReason: Availability = Availability.Maintenance)
}
