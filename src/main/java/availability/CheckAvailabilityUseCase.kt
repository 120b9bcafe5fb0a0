/*
 * Passes availability check data straight to the repository and returns its Result unchanged, with
 * no mapping, caching or error handling.
 */
package availability

import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import app.availability.AvailabilityRepository
import result.Result

class CheckAvailabilityUseCase(private val repository: AvailabilityRepository) {

    fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): Result<AvailabilityState, Unit> =
        repository.checkAvailability(checkAvailabilityData)
}
