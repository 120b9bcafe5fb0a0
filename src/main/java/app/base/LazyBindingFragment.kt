/*
 * Adds deferred loading to BindingFragment. onViewCreated marks a load as pending only on a fresh
 * creation. The next onResume calls loadData if a load is pending or the overridable isLoaded
 * returns true, then clears the pending flag.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

abstract class LazyBindingFragment<B : ViewBinding>(@LayoutRes contentLayoutId: Int) :
    BindingFragment<B>(contentLayoutId) {

    abstract fun loadData()

    private var loaded: Boolean = false
    private var pendingLoad: Boolean = false

    override fun onResume() {
        // Example: the first resume after a fresh creation loads once, and later resumes skip
        // loading unless isLoaded returns true. After a restore from saved state, pendingLoad
        // stays false.
        if (isLoaded() || pendingLoad) {
            loadData()
        }
        pendingLoad = false
        // afterViewCreated runs here on every resume, because this onViewCreated replaces the
        // parent's version that would call it.
        afterViewCreated()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            pendingLoad = true
        }
        initViews(savedInstanceState)
    }

    open fun isLoaded(): Boolean = loaded
}
