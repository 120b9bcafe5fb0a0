/*
 * Forwards a new UiState to the StatusStore and returns its result.
 */
package profile.status

import app.status.StatusStore
import app.ui.state.UiState

class ProfileStatusUpdater(private val repository: StatusStore) {
    fun updateStatus(status: UiState) = repository.updateStatus(status)
}
