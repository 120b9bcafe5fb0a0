package app.starttrip

import android.os.Bundle
import app.base.BaseLayoutFragment
import app.bicycle.R
import app.di.startTripDi
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import org.kodein.di.instance
import app.starttrip.presentation.BicycleStartTripPresenter

class StartTripActivity : BaseLayoutFragment(R.layout.start_trip_activity), BicycleStartTripPresenter.BicycleStartTripView {

    /**
     * Dismissing the error dialog routes through the presenter so it decides whether the screen
     * closes.
     */
    override fun showActivationError() {

        showErrorDialog(
            onDismissAction = { presenter.onClose() }
        )
    }

    override fun showBookingAlreadyActive() {

        ActionDialogFragment.newInstance(
            showCloseByDefault = false,
            icon = R.drawable.ic_information,
            iconTintAttr = R.attr.composerDesignColorTextHighEmphasis,
            title = getString(R.string.motor_activation_error_expiration_title),
            message = getString(R.string.motor_activation_expiration_dialog_subtitle),
            mainButton = getString(R.string.motor_activation_error_expiration_action),
            onDismissAction = presenter::onClose,
        )
    }

    /**
     * Resolved lazily from startTripDi on first access, which happens in initViews.
     */
    private val presenter: BicycleStartTripPresenter by startTripDi.instance()
    override fun initViews(savedInstanceState: Bundle?) {
        // isFirstAttach is true only when there is no saved state, so the presenter can tell a
        // fresh start from a recreation after a configuration change or process restore.
        presenter.attachView(this, isFirstAttach = savedInstanceState == null)
    }

    /**
     * Called by the presenter to end the screen; it finishes the whole host activity.
     */
    override fun close() {
        finishActivity()
    }


    companion object {

        fun create() = StartTripActivity()
    }
}
