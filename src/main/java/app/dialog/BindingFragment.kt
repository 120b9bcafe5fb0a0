/*
 * Provides a dialog fragment base that creates a view binding in onCreateView, drops it in
 * onDestroyView, and then calls setupListeners and bindContent for subclasses to fill in.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<B: ViewBinding>: DialogFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: B? = null

    constructor(@LayoutRes layoutId: Int) : super()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun bindContent(savedInstanceState: Bundle?) {
    }

    open fun setupListeners() {
    }

    override fun dismiss() {
        // Skips the state-loss check, so a dismiss after the state has been saved does not throw.
        super.dismissAllowingStateLoss()
    }

    fun getBinding(): B {
        return binding!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the hooks so a subclass's bindContent can change it.
        setCancelable(false)
        setupListeners()
        bindContent(savedInstanceState)
    }

}
