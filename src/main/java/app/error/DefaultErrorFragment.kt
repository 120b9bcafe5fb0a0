package app.error

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.base.LazyBindingFragment
import seat.code.galnotec.R

/**
 * Tells that the screen could not be loaded and offers to try again; the retry runs the given
 * callback, or else the host's loadData.
 */
class DefaultErrorFragment : Fragment(R.layout.fragment_default_error) {

    private var onRetry: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.default_error_retry).setOnClickListener {
            // The error screen leaves before the retry shows the content again.
            parentFragmentManager.beginTransaction().remove(this).commit()
            onRetry?.invoke() ?: (parentFragment as? LazyBindingFragment<*>)?.loadData()
        }
    }

    companion object {
        fun newInstance(onRetry: () -> Unit): DefaultErrorFragment =
            DefaultErrorFragment().also { it.onRetry = onRetry }
    }
}
