/*
 * Start-trip screen that attaches itself to the injected presenter when its views are set up. It
 * then shows an error dialog or a non-cancelable expiration dialog, or finishes the activity, as
 * the presenter asks.
 */
package car.starttrip

import android.os.Bundle
import app.base.BaseLayoutFragment
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.tagFor
import org.kodein.di.instance
import starttrip.StartTripPresenter
import trip.di.appDi

class CarStartTripFragment: BaseLayoutFragment(R.layout.car_fragment_start_trip), StartTripPresenter.StartTripView {

    companion object {
        fun newInstance(): CarStartTripFragment = CarStartTripFragment()
    }

    private val presenter: StartTripPresenter by appDi.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        // True only on a fresh start, and false when the fragment is recreated from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showError() {
        showErrorDialog { presenter.closeActiveView() }
    }

    override fun showBookingUnavailable() {
        // Without a host, childFragmentManager and getString would throw, so the dialog is
        // skipped.
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_expiration,
                    iconTint = R.color.expiration_icon_tint,
                    title = getString(R.string.error_expiration_title),
                    subtitle = getString(R.string.expiration_dialog_subtitle),
                    action = getString(R.string.error_expiration_action),
                    isCancelable = false) {
                    presenter.closeActiveView()
                }, dialogTag)

                // Tolerates calls made after state was saved, but the dialog may then be lost on
                // restore.
                commitAllowingStateLoss()
            }
        }
    }

    override fun close() {
        finishActivity()
    }
}
