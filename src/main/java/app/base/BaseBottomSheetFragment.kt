/*
 * Base class for a bottom sheet dialog that owns a view binding and publishes its lifecycle as a
 * StateFlow. onCreateView builds the binding with createBinding, and it stays valid until
 * onDestroyView sets it to null. Each lifecycle override writes a LifecycleState that
 * getLifecycleStates exposes read-only. Callbacks added to the list from getPendingActions run
 * once, then are cleared, just before the view is destroyed. onViewCreated calls afterViewCreated,
 * then initViews, then pendingAction.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.lifecycle.BaseView
import app.lifecycle.BaseView.LifecycleState

abstract class BaseBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment(), BaseView {

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * the backing field is null outside that window.
     */
    val binding: B
        get() = _binding!!

    private var _binding: B? = null

    /**
     * Starts at EMPTY. As a StateFlow it keeps only the latest value, so a slow collector can skip
     * intermediate states.
     */
    private val lifecycleState: MutableStateFlow<LifecycleState> = MutableStateFlow(LifecycleState.EMPTY)
    /**
     * getPendingActions returns this same list, so callers register callbacks by mutating it in
     * place.
     */
    private var lifecycleCallbacks: MutableList<() -> Unit> = mutableListOf()

    private var pendingAction: (() -> Unit)? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun afterViewCreated() = Unit

    open fun initViews(savedInstanceState: Bundle?) = Unit

    open fun onVisible() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation passes through CREATED before INITIALIZED, and a restore from saved
        // state goes straight to INITIALIZED. Both writes happen back to back, so a collector may
        // only ever observe INITIALIZED.
        if (savedInstanceState == null) {
            lifecycleState.value = LifecycleState.CREATED
        }
        lifecycleState.value = LifecycleState.INITIALIZED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        lifecycleState.value = LifecycleState.DESTROYED
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Registered callbacks run once before the view is torn down, while binding is still valid,
        // then are cleared so they do not run again for the next view.
        getPendingActions().onEach { action -> action() }
        getPendingActions().clear()
        super.onDestroyView()
        // The binding is cleared last so the pending actions above can still use it. Any later
        // read of binding throws.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        lifecycleState.value = LifecycleState.PAUSE
    }

    override fun onResume() {
        super.onResume()
        lifecycleState.value = LifecycleState.RESUME
        // onVisible runs only after the state already reads RESUME.
        onVisible()
    }

    override fun onStart() {
        super.onStart()
        lifecycleState.value = LifecycleState.START
    }

    override fun onStop() {
        super.onStop()
        lifecycleState.value = LifecycleState.STOP
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        afterViewCreated()
        initViews(savedInstanceState)
        pendingAction?.let { action -> action() }
    }

    override fun getPendingActions() = lifecycleCallbacks

    override fun getLifecycleStates(): StateFlow<LifecycleState> {
        // asStateFlow hands out a read-only view, so only this fragment can change the state.
        return lifecycleState.asStateFlow()
    }
}
