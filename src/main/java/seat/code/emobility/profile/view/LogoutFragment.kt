/*
 * Shows a single button and acts as the LogoutPresenter's view. Clicks on the button are forwarded
 * to the presenter. The presenter drives the screen through showLogoutConfirmation, which opens a
 * DecisionDialog, and through navigateToStart, which finishes the hosting activity. The dialog's
 * buttons report back to the presenter through the two inner callback classes.
 */
package seat.code.emobility.profile.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.di6.DiModule
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ui.extensions.tagFor
import app.viewbinding.ButtonItemBinding
import org.kodein.di.instance
import profile.presentation.LogoutPresenter
import seat.code.galnotec.R

class LogoutFragment : BindingFragment<ButtonItemBinding>(R.layout.button_item), LogoutPresenter.LogoutView {

    private val presenter: LogoutPresenter by DiModule.module.instance()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonItemBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh creation and false when the fragment is
        // restored from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        binding.actionButton.setOnClickListener(
            object : View.OnClickListener {

                // Each listener keeps its own timestamp of the last accepted click, and the
                // starting value of 0 lets the first click through.
                private var lastClick = 0L

                override fun onClick(v: View?) {
                    // Clicks within one second of the last accepted one are ignored; for example,
                    // taps at 5000 ms and 5600 ms send only one logout request.
                    if (SystemClock.elapsedRealtime() - lastClick > 1000) {
                        lastClick = SystemClock.elapsedRealtime()
                        presenter.onLogoutClicked()
                    }
                }
            }
        )
    }

    override fun showLogoutConfirmation() {
        // Returns early when the fragment is detached, because getString and childFragmentManager
        // both require an attached fragment.
        if (!isAdded) {
            return
        }

        // The tag is derived from the DecisionDialog class, so every confirmation dialog is added
        // under the same tag.
        val tag = tagFor(DecisionDialog::class)

        val transaction = childFragmentManager.beginTransaction()
        val dialogFragment = DecisionDialog.create(
            title = getString(R.string.profile_logout_alert_title),
            positive = getString(R.string.profile_logout_alert_logout),
            negative = getString(R.string.profile_logout_alert_cancel),
            isCancelable = true,
            onNegative = CancelCallback(),
            onPositive = LogoutCallback()
        )
        transaction.add(dialogFragment, tag)
        transaction.commit()
    }

    override fun navigateToStart() {
        finishActivity()
    }

    private inner class LogoutCallback : () -> Unit {
        override fun invoke() {
            presenter.onLogoutConfirmed()
        }
    }

    private inner class CancelCallback : () -> Unit {
        override fun invoke() {
            presenter.onCancelLogoutClicked()
        }
    }

    companion object Factory {
        fun newInstance() = LogoutFragment()
    }
}
