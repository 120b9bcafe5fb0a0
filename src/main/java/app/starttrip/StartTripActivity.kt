package app.starttrip

import android.os.Bundle
import app.base.BaseLayoutFragment
import app.bicycle.R
import trip.di.appDi
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.tagFor
import org.kodein.di.instance
import app.starttrip.presentation.BicycleStartTripPresenter

class StartTripActivity : BaseLayoutFragment(R.layout.start_trip_activity), BicycleStartTripPresenter.BicycleStartTripView {

    /**
     * Dismissing the error dialog routes through the presenter so it decides whether the screen
     * closes.
     */
    override fun showActivationError() {

        showErrorDialog(
            onDismiss = { presenter.closeScreen() }
        )
    }

    override fun showBookingAlreadyActive() {

        ActionDialogFragment.newInstance(
            isCancelable = false,
            icon = R.drawable.ic_information,
            iconTint = R.color.start_trip_information_tint,
            title = getString(R.string.motor_activation_error_expiration_title),
            subtitle = getString(R.string.motor_activation_expiration_dialog_subtitle),
            action = getString(R.string.motor_activation_error_expiration_action),
            onDismiss = { presenter.closeScreen() },
        ).show(childFragmentManager, tagFor(ActionDialogFragment::class))
    }

    /**
     * Resolved lazily from the start-trip container (trip.di.appDi) on first access, which happens in initViews.
     */
    private val presenter: BicycleStartTripPresenter by appDi.instance()
    override fun initViews(savedInstanceState: Bundle?) {
        // firstTime is true only when there is no saved state, so the presenter can tell a
        // fresh start from a recreation after a configuration change or process restore.
        presenter.attachView(this, firstTime = savedInstanceState == null)
    }

    /**
     * Called by the presenter to end the screen; it finishes the whole host activity.
     */
    override fun close() {
        finishActivity()
    }


    companion object {

        fun newInstance() = StartTripActivity()
    }
}
