package app.status

import app.ui.state.UiState
import kotlinx.coroutines.flow.StateFlow
import result.Result

/**
 * Interface for managing the status of the app.
 */
interface StatusStore {
    /**
     * Flow of the current status of the app.
     */
    val statusFlow: StateFlow<UiState>

    /**
     * update the status of the app.
     *
     * @param status The new status.
     */
    fun updateStatus(status: UiState): Result<Nothing, UiState>
}
