package app.state4

import result.Result
import kotlinx.coroutines.flow.StateFlow
import telematics.config.ConfigurationState

/**
 * The interface used to access the app state.
 */
interface StateStore {
    /**
     * The app state
     */
    val stateFlow: StateFlow<ConfigurationState>
  
    /**
     * Updates the app state
     * Returns a [app.result.Result.Success] with the updated app state
     */
    fun updateState(newState: ConfigurationState): Result<Nothing, ConfigurationState>
}
