/*
 * Base for layout-resource fragments built on BaseFragment that splits view setup into hooks.
 * onViewCreated calls onBeforeViewInit, then the required initViews, then viewCreatedAction if it
 * is set. onResume forwards to onResumed once the superclass has resumed.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.lifecycle.BaseFragment

abstract class BaseLayoutFragment(@LayoutRes private val layoutResource: Int) :
    BaseFragment(layoutResource) {

    private var viewCreatedAction: (() -> Unit)? = null

    open fun onBeforeViewInit() = Unit

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onResume() {
        super.onResume()
        // onResumed is called after super.onResume, so subclasses see a fully resumed fragment.
        onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onBeforeViewInit()
        initViews(savedInstanceState)
        viewCreatedAction?.let { action -> action() }
    }

    open fun onResumed() = Unit
}
