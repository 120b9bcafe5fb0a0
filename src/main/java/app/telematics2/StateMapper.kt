package app.telematics2

import app.state4.StateStore
import telematics.config.ConfigurationState

class StateMapper(private val repository: StateStore) {
    /**
     * Writes the state into the store; the result's types are left unspecified.
     */
    fun mapState(state: ConfigurationState): e1.a_2<*, *> {
        return repository.updateState(state)
    }
}
