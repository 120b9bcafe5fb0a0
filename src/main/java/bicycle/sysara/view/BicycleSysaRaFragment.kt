/*
 * Shows an active bicycle trip as a bottom sheet and turns presenter callbacks into UI changes:
 * button visibility, sheet state, booking details and a range of child dialogs. On view creation,
 * initViews hides the sheet and then attaches the presenter, which drives the fragment through the
 * SysaRaView methods. Button taps and dialog choices flow back into the presenter. The sheet's
 * slide and state callbacks report its visible height to the listener passed to create, so the
 * host can adjust its own layout. That listener lives only in a field set by create, so an
 * instance built any other way, including one the system recreates with the no-argument
 * constructor, reports no heights.
 */
package bicycle.sysara.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.base.BindingFragment
import seat.code.galnotec.R
import vehicle.model.Booking
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.TripSheetBinding
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.dpToPx
import app.ext.expandOnDrag
import app.ext.loadUrlImage
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ext.showLocationOffDialog
import app.ext.showStorageAccessDialog
import app.bicycle.di.bicycleDi
import dialog.FragmentDialogHelper
import navigation.CacheEntry
import org.kodein.di.instance
import app.sysara.presentation.BicycleSysaRaPresenter
import app.ui.extensions.tagFor
import app.ui.extensions.makeInvisible
import app.ui.extensions.show

class BicycleSysaRaFragment :
    BindingFragment<TripSheetBinding>(R.layout.fragment_trip_sheet), BicycleSysaRaPresenter.SysaRaView {

    /**
     * Resolved from bicycleDi through Kodein's instance delegate, so nothing is looked up until
     * the first access.
     */
    private val presenter: BicycleSysaRaPresenter by bicycleDi.instance()
    private val loading: FragmentDialogHelper by bicycleDi.instance()
    /**
     * Takes a possibly null context and a command that maps a string to a CacheEntry.
     * showErrorMessage hands both to it unchanged.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by bicycleDi.instance()

    /**
     * Receives the visible sheet height and a rebalance height on every slide, and (0, 0) once the
     * sheet is hidden. It stays null unless set by create, and every call site uses ?.invoke, so a
     * null listener silently skips reporting.
     */
    private var heightChangeListener: ((Int, Int) -> Unit)? = null
    /**
     * Looked up on each access because binding exists only after the view is created and changes
     * when the view is recreated; touching it earlier would fail.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheet)

    override fun afterViewCreated() {
        // Each button ignores taps that follow the last accepted one within a second
        val pausePresenter = presenter
        var pauseLastClick = 0L
        binding.pauseTrip.setOnClickListener {
            if (SystemClock.elapsedRealtime() - pauseLastClick > 1000L) {
                // The time is recorded only for accepted taps, so rejected taps do not push the
                // window further out.
                pauseLastClick = SystemClock.elapsedRealtime()
                pausePresenter.onPauseTrip()
            }
        }

        val unpausePresenter = presenter
        var unpauseLastClick = 0L
        binding.unpauseTrip.setOnClickListener {
            if (SystemClock.elapsedRealtime() - unpauseLastClick > 1000L) {
                unpauseLastClick = SystemClock.elapsedRealtime()
                unpausePresenter.onResumeTrip()
            }
        }

        val finishPresenter = presenter
        var finishLastClick = 0L
        binding.finishTrip.setOnClickListener {
            if (SystemClock.elapsedRealtime() - finishLastClick > 1000L) {
                finishLastClick = SystemClock.elapsedRealtime()
                finishPresenter.onCloseClicked()
            }
        }

        bottomSheet.expandOnDrag()

        // The callback is registered on the behavior of the current binding, so each new view gets
        // its own callback.
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Falls back to 0 when the fragment is detached and context is null.
                val rebalanceHeight = context?.dpToPx(0f)?.toInt() ?: 0
                // Visible sheet height is its parent's measured height minus the distance its top
                // has moved down, e.g. parent 800 measured with top at 300 gives 500.
                val sysaRaHeight = (bottomSheet.parent as View).measuredHeight - bottomSheet.top
                // Runs on every slide frame, so the host sees the height change continuously while
                // the sheet is dragged or settling.
                heightChangeListener?.invoke(sysaRaHeight, rebalanceHeight)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet reports zero height so the host can give back all the space.
                // Every other state, including intermediate ones, runs prepareFragment instead of
                // reporting a height.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    heightChangeListener?.invoke(0, 0)
                } else {
                    prepareFragment()
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The sheet is hidden before the presenter attaches, so the presenter's first callbacks
        // start from a hidden sheet. The second argument is true only on a first creation and
        // false when restoring from saved state.
        collapseSheetOnCreate()
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showPausedBanner() {
        // Hides only the pause button; showTripSummary is what shows it again.
        binding.pauseTrip.makeInvisible()
    }

    override fun showProgress() {
        // The loading helper is given this fragment both to show and to dismiss, so it can pair
        // the two calls.
        loading.showDialog(this)
    }

    override fun dismissProgress() {
        loading.dismissDialog(this)
    }

    override fun showGenericError() {
        // Only the negative button gets a handler, and it confirms finishing the booking; the
        // positive button gets no callback here.
        showConfirmDialog(
            title = R.string.generic_error_title,
            positiveText = R.string.finish_positive_button,
            negativeText = R.string.finish_negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showFinished() {
        // Expands the sheet only when it is not already expanded, so repeated calls do not restart
        // the expansion.
        runIfNotExpanded(bottomSheet) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun showLocationError() {
        // Dialogs are added only while the fragment is attached, because childFragmentManager and
        // getString both need a host. When it is detached, the request is dropped. The tag comes
        // from the dialog class, so every ActionDialogFragment added here shares one tag.
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            icon = R.drawable.icon_start,
                            title = getString(R.string.vehicle_location_outside_dialog_title),
                            subtitle = getString(R.string.vehicle_location_outside_dialog_subtitle),
                            action = getString(R.string.general_dialog_button_understood)
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showActive() {
        // Hides the sheet completely, which makes the bottom-sheet callback report (0, 0) to the
        // height listener.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun showIdle() {
        showErrorDialog()
    }

    override fun showCloseScreen() {
        if (isAdded) {
            // Unlike the shared helpers, this dialog wires both buttons. Positive confirms
            // finishing the booking, negative cancels it, and no icon or button alignment is
            // passed.
            val dialogTag = tagFor(DecisionDialog::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        DecisionDialog.create(
                            title = getString(R.string.bicycle_finish_trip_confirmation_title),
                            subtitle = getString(R.string.bicycle_finish_trip_confirmation_text),
                            positive = getString(R.string.bicycle_finish_trip_confirmation_button),
                            negative = getString(R.string.bicycle_finish_trip_confirmation_dismiss),
                            onPositive = presenter::onFinishBookingConfirmed,
                            onNegative = presenter::onFinishBookingCancelled
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showMaintenanceMessage() {
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            icon = R.drawable.icon_back,
                            title = getString(R.string.trip_vehicle_notlocked_dialog_title),
                            subtitle = getString(R.string.trip_vehicle_notlocked_dialog_subtitle),
                            action = getString(R.string.general_dialog_button_understood)
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showPermissionDenied() {
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            icon = R.drawable.icon_end,
                            title = getString(R.string.bicycle_data_error_title),
                            subtitle = getString(R.string.bicycle_data_error_text),
                            action = getString(R.string.bicycle_data_error_confirm)
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showBooking(booking: Booking) {
        // The sheet is expanded before its fields are filled.
        showFinished()
        binding.title.text = booking.model
        binding.picture.loadUrlImage(booking.image)
        binding.subtitle.text = booking.licensePlate
        binding.energy.update(booking.range, booking.gauge)
        // This is a nullable Boolean, so there are three cases. A null label matches neither
        // branch and leaves the previous description text and visibility in place. A label of "  "
        // gives false and clears and hides the view. A label of "Dock 4" gives true and shows it.
        val hasDescription = booking.label?.isNotBlank()
        if (hasDescription == true) {
            binding.description.text = booking.label
            binding.description.visibility = View.VISIBLE
        } else if (hasDescription == false) {
            binding.description.text = ""
            binding.description.visibility = View.GONE
        }
    }

    override fun showReservationError() {
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            icon = R.drawable.icon_back,
                            title = getString(R.string.bicycle_parking_area_error_title),
                            subtitle = getString(R.string.bicycle_parking_area_error_text),
                            action = getString(R.string.bicycle_parking_area_error_button)
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showTripSummary() {
        // Shows the pause button while the trip is active.
        binding.pauseTrip.show()
    }

    override fun showErrorMessage(command: (String) -> CacheEntry) {
        // The context passed on is null when the fragment is detached; what navigate does with
        // that is up to the injected function.
        navigate(context, command)
    }

    override fun showFinishError() {
        showConfirmDialog(
            title = R.string.finish_error_title,
            positiveText = R.string.finish_positive_button,
            negativeText = R.string.finish_negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showBookingError() {
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            icon = R.drawable.icon_start,
                            title = getString(R.string.pass_error_notselected_title),
                            subtitle = getString(R.string.pass_error_notselected_subtitle),
                            action = getString(R.string.pass_error_notselected_button_primary),
                            onDismiss = presenter::onGoToWallet
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showNetworkError() {
        // Uses the generic positive and negative strings, and the negative button still confirms
        // finishing the booking.
        showAcknowledgeDialog(
            title = R.string.network_error_title,
            positiveText = R.string.positive_button,
            negativeText = R.string.negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showTripStarted() {
        showConfirmDialog(
            title = R.string.trip_started_title,
            positiveText = R.string.finish_positive_button,
            negativeText = R.string.finish_negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Progress goes through showProgress.
     */
    override fun showTelematicsError() {
        if (isAdded) {
            val dialogTag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            icon = R.drawable.icon_back,
                            title = getString(R.string.bicycle_telematicsfail_dialog_title),
                            subtitle = getString(R.string.bicycle_telematicsfail_dialog_subtitle),
                            action = getString(R.string.bicycle_telematicsfail_dialog_button)
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun showTripError() {
        showAcknowledgeDialog(
            title = R.string.trip_error_title,
            positiveText = R.string.positive_button,
            negativeText = R.string.negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showVoucherNotValid(onAcknowledged: () -> Unit) {
        // onAcknowledged comes from the caller rather than from a presenter method, and it runs
        // when the dialog is dismissed.
        val dialog = ActionDialogFragment.newInstance(
            icon = R.drawable.icon_back,
            title = getString(R.string.trip_voucher_not_valid),
            subtitle = getString(R.string.trip_voucher_contact_us),
            action = getString(R.string.trip_voucher_understood),
            onDismiss = onAcknowledged
        )
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .apply { add(dialog, tagFor(ActionDialogFragment::class)) }
                .commit()
        }
    }

    override fun showTripEnded() {
        showAcknowledgeDialog(
            title = R.string.trip_ended_title,
            positiveText = R.string.positive_button,
            negativeText = R.string.negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showTripPaused() {
        showAcknowledgeDialog(
            title = R.string.trip_paused_title,
            positiveText = R.string.positive_button,
            negativeText = R.string.negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showTripResumed() {
        showAcknowledgeDialog(
            title = R.string.trip_resumed_title,
            positiveText = R.string.positive_button,
            negativeText = R.string.negative_button,
            secondaryActionHandler = presenter::onFinishBookingConfirmed
        )
    }

    override fun showTripPausedNotice() {
        // The unpause button is shown only through this notice and hidden again by
        // showTripResumedNotice.
        binding.unpauseTrip.show()
    }

    override fun showTripResumedNotice() {
        binding.unpauseTrip.makeInvisible()
    }

    private fun collapseSheetOnCreate() {
        // Delegates to showActive, so on creation the sheet goes to the hidden state.
        showActive()
    }

    /**
     * Shared builder for the finish-related decision dialogs. The icon and vertical button layout
     * are fixed, and only the negative button gets a handler; the positive button only closes the
     * dialog in whatever way DecisionDialog handles it.
     */
    private fun showConfirmDialog(
        @StringRes title: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        secondaryActionHandler: () -> Unit
    ) {
        if (isAdded) {
            val dialogTag = tagFor(DecisionDialog::class)
            childFragmentManager.beginTransaction()
                .apply {

                    add(
                        DecisionDialog.create(
                            icon = R.drawable.icon_back,
                            title = getString(title),
                            positive = getString(positiveText),
                            negative = getString(negativeText),
                            buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                            onNegative = secondaryActionHandler
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    /**
     * Builds the same dialog as showConfirmDialog but wraps the handler in a lambda. The handler
     * passed in is therefore called at click time, not passed as the callback itself.
     */
    private fun showAcknowledgeDialog(
        @StringRes title: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        secondaryActionHandler: () -> Unit
    ) {
        if (isAdded) {
            val dialogTag = tagFor(DecisionDialog::class)
            childFragmentManager.beginTransaction()
                .apply {

                    add(
                        DecisionDialog.create(
                            icon = R.drawable.icon_back,
                            title = getString(title),
                            positive = getString(positiveText),
                            negative = getString(negativeText),
                            buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                            onNegative = { secondaryActionHandler() }
                        ),
                        dialogTag
                    )
                }
                .commit()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TripSheetBinding {
        // Passes false for attachToParent because the fragment machinery adds the returned root
        // view to the container itself.
        return TripSheetBinding.inflate(inflater, container, false)
    }

    override fun showLocationOff() {
        // Delegates to a shared extension with the location-off message.
        showLocationOffDialog(R.string.location_off_message)
    }

    override fun showRetryDialog() {
        // Answers a retry request with the storage access dialog from the shared extensions.
        showStorageAccessDialog()
    }

    companion object {

        /**
         * The only way to supply the height listener. Hosts that need height reports must build
         * the fragment here rather than with the constructor.
         */
        fun create(
            onHeightChange: (Int, Int) -> Unit
        ): BicycleSysaRaFragment {
            return BicycleSysaRaFragment().apply {
                heightChangeListener = onHeightChange
            }
        }
    }
}
