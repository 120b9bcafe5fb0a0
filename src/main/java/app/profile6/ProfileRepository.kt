/*
 * Loads profiles as strings, or fails with a UI state.
 */
package app.profile6

import result.Result
import domain.state.UiState

interface ProfileRepository {
    fun fetchProfiles(): Result<UiState, List<String>>
}
