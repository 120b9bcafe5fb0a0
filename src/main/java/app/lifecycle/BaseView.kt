/*
 * Contract for views that expose lifecycle states as a StateFlow and keep a mutable list of
 * pending actions.
 */
package app.lifecycle

import kotlinx.coroutines.flow.StateFlow

interface BaseView {
    enum class LifecycleState {
        EMPTY,
        CREATED,
        INITIALIZED,
        RESUME,
        PAUSE,
        STOP,
        START,
        DESTROYED
    }

    fun getPendingActions(): MutableList<() -> Unit>
    fun getLifecycleStates(): StateFlow<LifecycleState>
}
