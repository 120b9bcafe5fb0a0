/*
 * Shows, adds, dismisses or hides the InfoDialog through a fragment's child fragment manager,
 * finding it by the tag getTag derives from the dialog class. Each method does nothing unless the
 * fragment is added, so the child fragment manager is not touched before attachment.
 */
package dialog

import androidx.fragment.app.Fragment
import app.dialog.InfoDialog
import app.ui.extensions.getTag

internal class FragmentDialogHelper {

  fun dismissDialog(fragment: Fragment) {
    if (fragment.isAdded) {
      val dialogTag = getTag(InfoDialog::class)
      val dialogFragment = fragment.childFragmentManager.findFragmentByTag(dialogTag)
      (dialogFragment as? InfoDialog)?.dismiss()
    }
  }

  /**
   * Unlike dismissDialog, dismissAllowingStateLoss lets the dismissal go through even after the
   * host state is saved.
   */
  fun hideDialog(fragment: Fragment) {
    if (fragment.isAdded) {
      val dialogTag = getTag(InfoDialog::class)
      val dialogFragment = fragment.childFragmentManager.findFragmentByTag(dialogTag)
      (dialogFragment as? InfoDialog)?.dismissAllowingStateLoss()
    }
  }

  fun showDialog(fragment: Fragment) {
    if (fragment.isAdded) {
      // add info fragment dialog to screen
      val dialogTag = getTag(InfoDialog::class)
      InfoDialog.newInstance().show(fragment.childFragmentManager, dialogTag)
    }
  }

  /**
   * Commits its own add transaction instead of calling show; the shared tag lets the dismiss
   * methods find the dialog.
   */
  fun addDialog(fragment: Fragment) {
    if (fragment.isAdded) {
      // add info fragment dialog to screen
      val dialogTag = getTag(InfoDialog::class)
      fragment.childFragmentManager.beginTransaction().apply {
        add(InfoDialog.newInstance(), dialogTag)
        commit()
      }
    }
  }
}
