/*
 * Fragment base that publishes each lifecycle callback as a value of a StateFlow. It also runs and
 * empties a list of pending actions when its view is destroyed. Other code reads the states
 * through getLifecycleStates and adds cleanup lambdas to the list returned by getPendingActions.
 */
package app.lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseFragment(layoutResource: Int) : Fragment(layoutResource), BaseView {
    private val lifecycleState = MutableStateFlow(BaseView.LifecycleState.EMPTY)
    override fun getLifecycleStates(): StateFlow<BaseView.LifecycleState> = lifecycleState.asStateFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CREATED is set only when there is no saved state, and it is replaced right away by
        // INITIALIZED. Since StateFlow keeps only its latest value, collectors may never see
        // CREATED.
        if (savedInstanceState == null) {
            lifecycleState.value = BaseView.LifecycleState.CREATED
        }
        lifecycleState.value = BaseView.LifecycleState.INITIALIZED
    }

    override fun onDestroy() {
        // DESTROYED is published before super.onDestroy runs, so observers see it while the
        // fragment is still in its destroy callback.
        lifecycleState.value = BaseView.LifecycleState.DESTROYED
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Every queued action runs first, and the list is then cleared, so each action fires once
        // per view destruction.
        getPendingActions().forEach {
            it()
        }
        getPendingActions().clear()
        super.onDestroyView()
    }

    override fun onPause() {
        lifecycleState.value = BaseView.LifecycleState.PAUSE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleState.value = BaseView.LifecycleState.RESUME
    }

    override fun onStart() {
        super.onStart()
        lifecycleState.value = BaseView.LifecycleState.START
    }

    override fun onStop() {
        lifecycleState.value = BaseView.LifecycleState.STOP
        super.onStop()
    }

    /**
     * The list is mutable and handed out by reference, so callers add to it directly.
     */
    private var pendingActions: MutableList<() -> Unit> = mutableListOf()
    override fun getPendingActions(): MutableList<() -> Unit> = pendingActions
}
