/*
 * Holds configuration state in a caller-supplied MutableStateFlow and exposes it read-only;
 * updateState writes a differing state, then always returns success carrying the flow's current
 * value.
 */
package app.state4

import result.Result
import result.ResultFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import telematics.config.ConfigurationState

/**
 * A [StateStore] implementation that is based on a delegated mutable state flow.
 */
class StateStoreImpl(
  private val currentStateFlow: MutableStateFlow<ConfigurationState>
) : StateStore {
  override val stateFlow: StateFlow<ConfigurationState> get() = currentStateFlow

  override fun updateState(
    newState: ConfigurationState
  ): Result<Nothing, ConfigurationState> {
    setStateIfChanged(newState = newState, setState = { currentStateFlow.value = it })
    return ResultFactory.success(currentState)
  }

  private val currentState: ConfigurationState get() = currentStateFlow.value

  private fun setStateIfChanged(
    newState: ConfigurationState,
    setState: (ConfigurationState) -> Unit
  ) {
    // States that are equal by equals are not written, so the flow's value stays untouched and
    // collectors see nothing new.
    if (newState != currentState) {
      setState(newState)
    }
  }
}
