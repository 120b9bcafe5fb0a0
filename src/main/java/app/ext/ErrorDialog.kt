package app.ext

import androidx.fragment.app.Fragment
import app.dialog.ActionDialogFragment
import app.ui.extensions.tagFor
import seat.code.galnotec.R

/**
 * Shows the generic error dialog over this fragment, closed by its button. Nothing is shown when
 * the fragment is detached or its state is already saved.
 */
fun Fragment.showErrorDialog() {
    if (!isAdded || childFragmentManager.isStateSaved) return
    val dialog = ActionDialogFragment.newInstance(
        title = getString(R.string.menu_error_title),
        action = getString(R.string.menu_error_button),
    )
    childFragmentManager.beginTransaction().add(dialog, tagFor(ActionDialogFragment::class)).commit()
}
