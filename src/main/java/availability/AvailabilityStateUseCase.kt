package availability

import app.booking.model.SelectionState
import app.availability.AvailabilityStateRepository
import kotlinx.coroutines.flow.StateFlow

class AvailabilityStateUseCase(
    private val repository: AvailabilityStateRepository
) {
    /**
     * Exposes the repository's flow itself, so every collector sees the same current value.
     */
    fun observeState(): StateFlow<SelectionState> = this.repository.stateFlow
}
