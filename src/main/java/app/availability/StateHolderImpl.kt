/*
 * Keeps selection state in an injected MutableStateFlow; updateState overwrites its value and
 * always reports success, while stateFlow hands out that same flow read-only.
 */
package app.availability

import app.booking.model.SelectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import result.Result
import result.success

class StateHolderImpl(
    private val stationStateFlow: MutableStateFlow<SelectionState>
) : AvailabilityStateRepository {

    override fun updateState(state: SelectionState): Result<Nothing, Unit> {
        // StateFlow compares by equality, so setting a state equal to the current one does not
        // notify collectors.
        stationStateFlow.value = state
        return success(Unit)
    }

    override val stateFlow: StateFlow<SelectionState>
        get() = stationStateFlow
}
