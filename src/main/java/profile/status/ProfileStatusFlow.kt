/*
 * Exposes the StatusStore's status StateFlow read-only to observers of profile UI state.
 */
package profile.status

import app.status.StatusStore
import app.ui.state.UiState
import kotlinx.coroutines.flow.StateFlow

class ProfileStatusFlow(private val repository: StatusStore) {
    fun getStatusFlow(): StateFlow<UiState> = repository.statusFlow
}
