/*
 * Renders the account-deletion screen as the view side of ProfileErrorPresenter. initViews
 * attaches the presenter and underlines the submit button, and the button passes throttled clicks
 * to the presenter. The presenter then calls back into this view to toggle that button, show or
 * hide the loading dialog, finish the activity, or add a decision or action dialog on the child
 * fragment manager. Each dialog method returns early when the fragment is not added, because
 * getString and childFragmentManager need an attached fragment.
 */
package profile.edit

import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.di6.DiModule
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ext.underline
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.viewbinding.ScrollFormBinding
import org.kodein.di.instance
import dialog.FragmentDialogHelper
import profile.presentation.ProfileErrorPresenter
import seat.code.galnotec.R

class ProfileDeleteFragment : BindingFragment<ScrollFormBinding>(R.layout.scroll_form), ProfileErrorPresenter.ProfileErrorView {
    /**
     * Both dependencies are pulled from the shared DI module through property delegates rather
     * than passed in by the caller.
     */
    private val presenter: ProfileErrorPresenter by DiModule.module.instance()
    private val loading: FragmentDialogHelper by DiModule.module.instance()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFormBinding {
        return ScrollFormBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a first creation and false when the fragment is
        // rebuilt from saved state, so the presenter can tell the two apart.
        presenter.attachView(this, savedInstanceState == null)
        binding.submitButton.text = SpannableString(getString(R.string.profile_delete_button)).underline()
    }

    override fun afterViewCreated() {
        val deleteButton = binding.submitButton
        val deletePresenter = presenter
        // This lives in the listener's closure, so the throttle starts over whenever
        // afterViewCreated runs again. Starting at zero lets the first click through once the
        // device has been up for more than a second.
        var lastClickTime = 0L
        deleteButton.setOnClickListener {
            // ignore repeated clicks within one second
            val now = SystemClock.elapsedRealtime()
            // The gap must be strictly greater than 1000 ms. With a click handled at 5000, clicks
            // at 5600 or 6000 are dropped and one at 6100 goes through.
            if (now - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                deletePresenter.onDeleteAccountClicked()
            }
        }
    }

    override fun showLoading() {
        // The loading helper gets this fragment as its host for both showing and dismissing, so
        // the two calls pair up on the same fragment.
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    override fun close() {
        // Ends the whole host activity, not only this fragment.
        finishActivity()
    }

    override fun showDeleteWarning() {
        // The warning state hides the submit button so no deletion can be started from it, and
        // showDeleteConfirmation makes it visible again.
        binding.submitButton.hide()
    }

    override fun showDeleteConfirmation() {
        binding.submitButton.show()
    }

    override fun showDeleteAccountDialog() {
        if (!isAdded) return
        // The tag comes from the DecisionDialog class, so every deletion dialog added here carries
        // the same tag.
        val tag = tagFor(DecisionDialog::class)
        val transaction = childFragmentManager.beginTransaction()
        // The positive slot holds the cancel text and the negative slot the delete text. So
        // onNegative confirms deletion, and onPositive cancels it.
        transaction.add(
            DecisionDialog.create(
                icon = R.drawable.ic_delete_account,
                title = getString(R.string.profile_deleteaccount_dialog_title),
                positive = getString(R.string.profile_deleteaccount_dialog_button_cancel),
                negative = getString(R.string.profile_deleteaccount_dialog_button_delete),
                isCancelable = true,
                buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                onNegative = presenter::onDeleteUserConfirmed,
                onPositive = presenter::onCancelDeleteClicked
            ),
            tag
        )
        transaction.commit()
    }

    override fun showDeleteSuccess() {
        if (!isAdded) return
        // All ActionDialogFragment dialogs in this class share one tag, so the tag alone does not
        // tell the success dialog from the error dialogs.
        val tag = tagFor(ActionDialogFragment::class)
        val transaction = childFragmentManager.beginTransaction()
        // This dialog is not cancelable and is the only one here with onDismiss, which reports
        // dismissal through presenter.onClose. The error dialogs below pass no dismiss callback.
        transaction.add(
            ActionDialogFragment.newInstance(
                title = getString(R.string.profile_accountdeleted_dialog_title),
                subtitle = getString(R.string.profile_accountdeleted_dialog_subtitle),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = false,
                onDismiss = presenter::onClose
            ),
            tag
        )
        transaction.commit()
    }

    /**
     * Despite the method name, the dialog text comes from the exceeded-attempts strings.
     */
    override fun showNetworkError() {
        if (!isAdded) return
        val tag = tagFor(ActionDialogFragment::class)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                title = getString(R.string.profile_exceededattempts_dialog_title),
                subtitle = getString(R.string.profile_exceededattempts_dialog_subtitle),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = false
            ),
            tag
        )
        transaction.commit()
    }

    override fun showUnauthorizedError() {
        if (!isAdded) return
        val tag = tagFor(ActionDialogFragment::class)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                title = getString(R.string.profile_credentials_dialog_title),
                subtitle = getString(R.string.profile_credentials_dialog_subtitle),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = false
            ),
            tag
        )
        transaction.commit()
    }

    /**
     * Despite the method name, the dialog text comes from the active-trip strings.
     */
    override fun showServerError() {
        if (!isAdded) return
        val tag = tagFor(ActionDialogFragment::class)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                title = getString(R.string.profile_activetrip_dialog_title),
                subtitle = getString(R.string.profile_activetrip_dialog_subtitle),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = false
            ),
            tag
        )
        transaction.commit()
    }

    /**
     * Despite the method name, the dialog text comes from the pending-payment strings.
     */
    override fun showUnknownError() {
        if (!isAdded) return
        val tag = tagFor(ActionDialogFragment::class)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                title = getString(R.string.profile_pendingpayment_dialog_title),
                subtitle = getString(R.string.profile_pendingpayment_dialog_subtitle),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = false
            ),
            tag
        )
        transaction.commit()
    }


    companion object {
        /**
         * Takes no arguments, so the screen depends only on what the presenter supplies after
         * attachView.
         */
        fun newInstance(): ProfileDeleteFragment = ProfileDeleteFragment()
    }
}
