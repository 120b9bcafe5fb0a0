/*
 * Exposes the StateStore's stateFlow of ConfigurationState as a read-only StateFlow for observers.
 */
package app.telematics2

import app.state4.StateStore
import kotlinx.coroutines.flow.StateFlow
import telematics.config.ConfigurationState

class StateFlowProvider(private val repository: StateStore) {
    fun observeState(): StateFlow<ConfigurationState> {
        return repository.stateFlow
    }
}
