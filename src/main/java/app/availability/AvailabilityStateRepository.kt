/*
 * Holds a current selection state: updateState writes it and stateFlow exposes it to observers.
 */
package app.availability

import app.booking.model.SelectionState
import kotlinx.coroutines.flow.StateFlow
import result.Result

interface AvailabilityStateRepository {
    fun updateState(state: SelectionState): Result<Nothing, Unit>
    val stateFlow: StateFlow<SelectionState>
}
