/*
 * Adds deferred loading to BaseLayoutFragment. A fresh creation marks a load as pending in
 * onViewCreated. The next onResume calls loadData when a load is pending or isLoaded returns true,
 * then clears the flag.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

abstract class LazyLayoutFragment(@LayoutRes layoutResource: Int) :
    BaseLayoutFragment(layoutResource) {

    abstract fun loadData()

    private var loaded: Boolean = false
    private var pendingLoad: Boolean = false

    override fun onResume() {
        if (isLoaded() || pendingLoad) {
            loadData()
        }
        pendingLoad = false
        // onBeforeViewInit runs on each resume, because the onViewCreated below replaces the
        // parent's version that calls it.
        onBeforeViewInit()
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
