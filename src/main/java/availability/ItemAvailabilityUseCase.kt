/*
 * Looks up an item's availability by id by delegating to the repository and returns its Result
 * unchanged.
 */
package availability

import app.booking.model.ReservationState
import app.booking.model.VehicleStation
import app.availability.ItemAvailabilityRepository
import result.Result

class ItemAvailabilityUseCase(
    private val repository: ItemAvailabilityRepository
) {
    fun getItemAvailability(id: String): Result<ReservationState, VehicleStation> = repository.get(id)

}
