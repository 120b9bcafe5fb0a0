/*
 * Shows the start-trip sheet as a passive view that the presenter drives, taking that presenter
 * from the app's dependency container. On setup it attaches itself and tells the presenter whether
 * this is a fresh start or a recreation from saved state. The presenter then calls back into the
 * error methods. For conflict and expiry these show non-cancellable dialogs, and the unknown case
 * uses the shared error dialog. Every dialog's button hands control back to the presenter's
 * closeCurrentView, while close ends the hosting activity.
 */
package motorcycle.starttrip

import android.os.Bundle
import app.base.BaseLayoutFragment
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.tagFor
import motorcycle.starttrip.presentation.MotorcycleStartTripPresenter
import org.kodein.di.instance
import starttrip.R
import trip.di.appDi

class StartTripFragment : BaseLayoutFragment(R.layout.motorcycle_start_trip_sheet), MotorcycleStartTripPresenter.View {

    private val presenter: MotorcycleStartTripPresenter by appDi.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        // A null bundle means the fragment is created for the first time rather than restored, and
        // the presenter is told which case applies.
        presenter.attachView(this, savedInstanceState == null)
    }


    override fun showConflictError() {
        // getString and childFragmentManager need the fragment to be attached, so a callback that
        // arrives after detaching shows nothing instead of throwing.
        if (isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(
                    ActionDialogFragment.newInstance(
                        title = getString(R.string.telematics_fail_dialog_title),
                        subtitle = getString(R.string.telematics_fail_dialog_subtitle),
                        icon = R.drawable.dialog_error_icon,
                        iconTint = R.color.dialog_icon_tint,
                        action = getString(R.string.telematics_fail_dialog_button),
                        isCancelable = false
                    ) {
                        // The dialog can't be cancelled; its button closes it and the presenter
                        // closes the whole view too.
                        presenter.closeCurrentView()
                    },
                    tagFor(ActionDialogFragment::class))
                // A plain commit throws if state is already saved; this accepts that the dialog
                // may be missing after a restore.
                commitAllowingStateLoss()
            }
        }
    }

    override fun showExpiredError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(
                    ActionDialogFragment.newInstance(
                        title = getString(R.string.expiration_error_title),
                        subtitle = getString(R.string.expiration_dialog_subtitle),
                        icon = R.drawable.dialog_error_icon,
                        iconTint = R.color.dialog_icon_tint,
                        action = getString(R.string.expiration_error_action),
                        isCancelable = false
                    ) {
                        presenter.closeCurrentView()
                    },
                    tagFor(ActionDialogFragment::class))
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    override fun close() {
        finishActivity()
    }

    override fun showUnknownError() {
        // Unlike the other two errors, this one uses the shared error dialog, but its callback
        // likewise returns control to the presenter.
        showErrorDialog { presenter.closeCurrentView() }
    }

    companion object {
        fun newInstance() = StartTripFragment()
    }

}
