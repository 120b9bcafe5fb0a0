/*
 * Forwards a new selection state to the repository and returns its Result with unspecified type
 * arguments.
 */
package availability

import app.booking.model.SelectionState
import app.availability.AvailabilityStateRepository
import result.Result

class SetAvailabilityStateUseCase(private val repository: AvailabilityStateRepository) {
    fun updateState(state: SelectionState): Result<*, *> = repository.updateState(state)
}
