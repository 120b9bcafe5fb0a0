package loading

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * A blocking progress dialog over a fragment: shown while work runs, dismissed when it ends.
 */
class Loading {

    fun showDialog(fragment: Fragment) {
        // A detached fragment or one with saved state can't take a new dialog.
        if (!fragment.isAdded || fragment.childFragmentManager.isStateSaved) return
        if (fragment.childFragmentManager.findFragmentByTag(TAG) == null) {
            LoadingDialogFragment().show(fragment.childFragmentManager, TAG)
        }
    }

    fun dismissDialog(fragment: Fragment) {
        if (!fragment.isAdded) return
        (fragment.childFragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    class LoadingDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false
            return Dialog(requireContext()).apply { setContentView(ProgressBar(context)) }
        }
    }

    private companion object {
        const val TAG = "loading"
    }
}
