/*
 * Shows a child fragment of the receiver through one committed transaction, guarded against hosts
 * that are detached or have saved their state.
 */
package app.ui.extensions

import androidx.fragment.app.Fragment

/**
 * Adds the dialog fragment that [dialog] builds over this fragment, tagged by its class. Nothing is built
 * or shown while the fragment is detached or its state is already saved.
 */
fun Fragment.showDialogIfAdded(dialog: () -> Fragment) {
    if (!isAdded || childFragmentManager.isStateSaved) return
    val fragment = dialog()
    // commit runs the add on a later main-thread pass, not at once; the tag is getTag of the
    // fragment's runtime class.
    childFragmentManager.beginTransaction().add(fragment, getTag(fragment::class)).commit()
}
