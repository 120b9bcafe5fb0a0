/*
 * Launches a coroutine on the main dispatcher that collects the start state and runs the block
 * when it is Ready. A StateFlow emits its current value first, so the block still runs if
 * markReady was called earlier.
 */
package app.bootstrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun onApplicationStarted(block: suspend () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        ApplicationStartStore.state.collect {
            if (it == ApplicationState.Ready) {
                block()
            }
        }
    }
}
