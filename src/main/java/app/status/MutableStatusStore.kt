package app.status

import app.ui.state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import result.Result
import result.ResultFactory

/**
 * Implementation of [StatusStore] that uses a [MutableStateFlow] to store the status.
 *
 * @param currentStatus The [MutableStateFlow] that holds the current status.
 */
internal class MutableStatusStore(
    private val currentStatus: MutableStateFlow<UiState>,
) : StatusStore {
    /**
     * Always returns success, carrying the value read back from the flow after the write.
     */
    override fun updateStatus(status: UiState): Result<Nothing, UiState> {
        currentStatus.value = status
        return ResultFactory.success(currentStatus.value)
    }

    /**
     * Exposed as read-only StateFlow; only updateStatus changes it. Equal values do not re-emit.
     */
    override val statusFlow: StateFlow<UiState> = currentStatus
}
