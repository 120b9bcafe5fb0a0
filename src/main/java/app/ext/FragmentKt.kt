/*
 * Fragment helpers built on a single private showActionDialog. Each dialog variant only chooses
 * string resources, which are read lazily, and passes a callback that becomes the dialog's dismiss
 * action. finishWithDialog chains the main error dialog into finishing the activity. Every dialog
 * goes on the child fragment manager.
 */
package app.ext

import androidx.fragment.app.Fragment
import app.dialog.ActionDialogFragment
import app.ui.extensions.tagFor
import seat.code.galnotec.R

/**
 * Does nothing when the fragment is not attached, because activity is then null.
 */
fun Fragment.finishActivity() {
    activity?.finish()
}

/**
 * A menu entry whose feature is off: its container is left empty, so there is nothing to prepare.
 */
fun Fragment.prepareFragment() = Unit

/**
 * Shows an action dialog over this fragment; [onAction] runs when its button is tapped. Nothing is
 * shown when the fragment is detached or its state is already saved (the texts are read only then).
 */
private fun Fragment.showActionDialog(title: () -> String, action: () -> String, onAction: () -> Unit) {
    // This check runs before the text lambdas, so getString is never called on a detached
    // fragment, where it would throw. It also avoids committing after state is saved, which would
    // throw as well.
    if (!isAdded || childFragmentManager.isStateSaved) return
    val dialog = ActionDialogFragment.newInstance(title = title(), action = action(), onDismiss = onAction)
    // Every dialog here is tagged with whatever tagFor gives ActionDialogFragment, and add never
    // removes a dialog already showing, so two calls in a row stack two dialogs; commit applies
    // the change asynchronously.
    childFragmentManager.beginTransaction().add(dialog, tagFor(ActionDialogFragment::class)).commit()
}

/** Shows [message] in an error dialog; [onDismiss] runs when it is acknowledged. */
fun Fragment.showErrorDialog(message: String, onDismiss: () -> Unit = {}) =
    showActionDialog({ message }, { getString(android.R.string.ok) }, onDismiss)

/** Shows the main screen's generic error dialog; [onDismiss] runs when its button is tapped. */
fun Fragment.showErrorDialog(onDismiss: () -> Unit) =
    showActionDialog({ getString(R.string.main_error_title) }, { getString(R.string.main_error_button) }, onDismiss)

/** Shows the menu's generic error dialog, closed by its button. */
fun Fragment.showErrorDialog() =
    showActionDialog({ getString(R.string.menu_error_title) }, { getString(R.string.menu_error_button) }, {})

/** Shows the main screen's generic error dialog for [fragment]; its screen closes when it is acknowledged. */
fun finishWithDialog(fragment: Fragment) = fragment.showErrorDialog { fragment.finishActivity() }

/** Asks whether to leave this screen; [onConfirm] runs when the user confirms. */
fun Fragment.showCancelDialog(onConfirm: () -> Unit) =
    showActionDialog({ getString(R.string.core_cancel_dialog_title) }, { getString(R.string.core_cancel_dialog_action) }, onConfirm)

/** Tells that something went wrong and offers to try again; [onRetry] runs when the user retries. */
fun Fragment.showRetryErrorDialog(onRetry: () -> Unit) =
    showActionDialog({ getString(R.string.core_retry_error_dialog_title) }, { getString(R.string.core_retry_error_dialog_action) }, onRetry)

/** Tells why the camera is needed to photograph a document, after its permission was refused. */
fun Fragment.showCameraRationaleDialog() =
    showActionDialog({ getString(R.string.camera_permission_rationale) }, { getString(android.R.string.ok) }, {})

/** Tells why the photos are needed to pick a document's image, after their permission was refused. */
fun Fragment.showMediaFilesRationaleDialog() =
    showActionDialog({ getString(R.string.media_files_permission_rationale) }, { getString(android.R.string.ok) }, {})

/** Tells that the device's location is off, with [message]. */
fun Fragment.showLocationOffDialog(@androidx.annotation.StringRes message: Int) = showErrorDialog(getString(message))

/** Tells that a permission that this screen needs was not granted. */
fun Fragment.showStorageAccessDialog() = showErrorDialog(getString(R.string.permission_required_message))
