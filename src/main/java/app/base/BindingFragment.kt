/*
 * Base for fragments whose view comes from a ViewBinding made by createBinding rather than from
 * inflating the layout id directly. The binding is held from onCreateView until onDestroyView
 * clears it. onViewCreated runs afterViewCreated, initViews and viewCreatedAction, in that order.
 * onResume calls onVisible after the superclass has resumed.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import app.lifecycle.BaseFragment

abstract class BindingFragment<B : ViewBinding>(@LayoutRes contentLayoutId: Int) :
    BaseFragment(contentLayoutId) {

    private var _binding: B? = null
    private var viewCreatedAction: (() -> Unit)? = null

    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    val binding: B
        get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun afterViewCreated() = Unit

    abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * The superclass onCreateView is not called, so the returned view is always the binding root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference after the view is destroyed stops the fragment from holding the
        // old view hierarchy while it outlives its view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        afterViewCreated()
        initViews(savedInstanceState)
        viewCreatedAction?.let { action -> action() }
    }

    open fun onVisible() = Unit
}
