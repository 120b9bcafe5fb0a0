package app.ext

import androidx.fragment.app.Fragment

fun Fragment.finishActivity() {
    activity?.finish()
}

/**
 * A menu entry whose feature is off: its container is left empty, so there is nothing to prepare.
 */
fun Fragment.prepareFragment() = Unit

/**
 * Shows [message] in an error dialog over this fragment; [onDismiss] runs when it is acknowledged.
 * Nothing is shown when the fragment is detached.
 */
fun Fragment.showErrorDialog(message: String, onDismiss: () -> Unit = {}) {
    if (!isAdded || childFragmentManager.isStateSaved) return
    app.dialog.ActionDialogFragment.newInstance(
        title = message,
        action = getString(android.R.string.ok),
        onDismiss = onDismiss,
    ).let { childFragmentManager.beginTransaction().add(it, app.ui.extensions.tagFor(app.dialog.ActionDialogFragment::class)).commit() }
}

/**
 * Asks whether to leave this screen; [onConfirm] runs when the user confirms.
 */
fun Fragment.showCancelDialog(onConfirm: () -> Unit) {
    if (!isAdded || childFragmentManager.isStateSaved) return
    app.dialog.ActionDialogFragment.newInstance(
        title = getString(seat.code.galnotec.R.string.core_cancel_dialog_title),
        action = getString(seat.code.galnotec.R.string.core_cancel_dialog_action),
        onDismiss = onConfirm,
    ).let { childFragmentManager.beginTransaction().add(it, app.ui.extensions.tagFor(app.dialog.ActionDialogFragment::class)).commit() }
}

/**
 * Tells that something went wrong and offers to try again; [onRetry] runs when the user retries.
 * Nothing is shown when the fragment is detached.
 */
fun Fragment.showRetryErrorDialog(onRetry: () -> Unit) {
    if (!isAdded || childFragmentManager.isStateSaved) return
    app.dialog.ActionDialogFragment.newInstance(
        title = getString(seat.code.galnotec.R.string.core_retry_error_dialog_title),
        action = getString(seat.code.galnotec.R.string.core_retry_error_dialog_action),
        onDismiss = onRetry,
    ).let { childFragmentManager.beginTransaction().add(it, app.ui.extensions.tagFor(app.dialog.ActionDialogFragment::class)).commit() }
}
