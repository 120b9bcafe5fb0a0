/*
 * Holds one process-wide start state that begins as Initializing. markReady switches it to Ready,
 * and anything collecting state sees that change.
 */
package app.bootstrap

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ApplicationStartStore {

    private val mutableState: MutableStateFlow<ApplicationState> = MutableStateFlow(ApplicationState.Initializing)

    val state: StateFlow<ApplicationState> = mutableState

    fun markReady() {
        mutableState.value = ApplicationState.Ready
    }
}
