package app.ext

import androidx.fragment.app.Fragment

fun Fragment.finishActivity() {
    activity?.finish()
}

/**
 * Shows [message] in an error dialog over this fragment; nothing when the fragment is detached.
 */
fun Fragment.showErrorDialog(message: String) {
    if (!isAdded || childFragmentManager.isStateSaved) return
    app.dialog.ActionDialogFragment.newInstance(
        title = message,
        action = getString(android.R.string.ok),
    ).let { childFragmentManager.beginTransaction().add(it, app.ui.extensions.tagFor(app.dialog.ActionDialogFragment::class)).commit() }
}
