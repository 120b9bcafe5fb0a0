/*
 * Writes a ConfigurationState into the StateStore through updateState and returns its Result with
 * both types left open.
 */
package app.telematics2

import result.Result
import app.state4.StateStore
import telematics.config.ConfigurationState

class StateMapper(private val repository: StateStore) {
    fun setState(state: ConfigurationState): Result<*, *> {
        return repository.updateState(state)
    }
}
