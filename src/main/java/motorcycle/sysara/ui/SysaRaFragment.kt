/*
 * Shows the trip bottom sheet of an active motorcycle booking and is the view side of
 * MotorcycleSysaRaPresenter. The presenter calls the show and hide methods, and the fragment sends
 * button taps and dialog choices back to it. Setup runs in two steps. initViews hides the sheet
 * and attaches the presenter, and afterViewCreated wires debounced buttons and a bottom-sheet
 * callback. Sheet movement reaches the host through the onHeightChange lambda given to
 * newInstance, and every dialog is added to the child fragment manager only while the fragment is
 * attached.
 */
package motorcycle.sysara.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import navigation.CacheEntry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.TripSheetBinding
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ui.extensions.makeInvisible
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.ext.dpToPx
import app.ext.expandOnDrag
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ext.showLocationOffDialog
import app.ext.showStorageAccessDialog
import org.kodein.di.instance
import app.motorcycle.di.motorcycleDi
import seat.code.galnotec.R
import dialog.FragmentDialogHelper
import app.quabenia.MotorcycleSysaRaPresenter

class SysaRaFragment :
    BindingFragment<TripSheetBinding>(R.layout.fragment_trip_sheet),
    MotorcycleSysaRaPresenter.MotorcycleSysaRaView {

    /**
     * Resolved from motorcycleDi on first access. Every button listener and every dialog callback
     * in this class ends in a call on this presenter.
     */
    private val presenter: MotorcycleSysaRaPresenter by motorcycleDi.instance()

    /**
     * Given this fragment by both showProgress and hideProgress, so adding and dismissing the
     * loading dialog refer to the same host.
     */
    private val loading: FragmentDialogHelper by motorcycleDi.instance()
    /**
     * Injected navigation function. showDialogFor hands it the current context, which is null
     * while detached, together with the command that builds a CacheEntry from a String.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by motorcycleDi.instance()

    /**
     * Looked up on each access because binding exists only once the view is created and changes
     * when the view is recreated; touching this before that point would fail.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.bottomSheet)

    /**
     * Receives the visible sheet height and a second value during slides, and (0, 0) when the
     * sheet hides. Only newInstance sets it, so a fragment re-created by the framework through the
     * no-argument constructor keeps null here. Every call site uses ?. and is then skipped.
     */
    private var onHeightChange: ((Int, Int) -> Unit)? = null


    companion object {

        /**
         * The callers decide what the lambda receives. onSlide passes the visible height first and
         * the computed topMargin second, and onStateChanged passes (0, 0).
         */
        fun newInstance(onHeightChange: (topMargin: Int, bottomMargin: Int) -> Unit): SysaRaFragment {
            return SysaRaFragment().apply {
                this.onHeightChange = onHeightChange
            }
        }
    }

    /**
     * Builds a vertical, cancelable DecisionDialog with the error icon, and only the negative
     * button runs action. Nothing happens when the fragment is not attached, because getString and
     * childFragmentManager both need a host. All dialogs of one class share the tag from tagFor.
     */
    private fun showErrorDialog(message: Int, positive: Int, negative: Int, action: () -> Unit) {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog: DecisionDialog = DecisionDialog.create(
                    icon = R.drawable.error,
                    title = getString(message),
                    positive = getString(positive),
                    negative = getString(negative),
                    isCancelable = true,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = action
                )
                add(dialog, tagFor(DecisionDialog::class))
                commit()
            }
        }
    }

    /**
     * Built the same way as showErrorDialog, with the same error icon and the action on the
     * negative button. Its callers use it for the empty-state and retry prompts.
     */
    private fun showInfoDialog(message: Int, positive: Int, negative: Int, action: () -> Unit) {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog: DecisionDialog = DecisionDialog.create(
                    icon = R.drawable.error,
                    title = getString(message),
                    positive = getString(positive),
                    negative = getString(negative),
                    isCancelable = true,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = action
                )
                add(dialog, tagFor(DecisionDialog::class))
                commit()
            }
        }
    }

    /**
     * A single-button dialog with no dismiss callback, so closing it never reaches the presenter.
     */
    override fun showTripResumed() {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.error,
                    title = getString(R.string.motor_mathematics_fail_dialog_title),
                    subtitle = getString(R.string.motor_mathematics_fail_dialog_subtitle),
                    action = getString(R.string.motor_mathematics_fail_dialog_button),
                    isCancelable = true
                )
                add(dialog, tagFor(ActionDialogFragment::class))
                commit()
            }
        }
    }

    /**
     * Every showErrorDialog caller in this class passes the general_error subtitle and button
     * strings. Each also wires the negative button to onRetryFinishBooking, and only the title
     * differs.
     */
    override fun showFinishBookingLoading() {
        showErrorDialog(
            message = R.string.finish_booking_error_title,
            positive = R.string.general_error_subtitle,
            negative = R.string.general_error_button,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showEmptyState() {
        showInfoDialog(
            message = R.string.empty_state_title,
            positive = R.string.empty_state_positive,
            negative = R.string.empty_state_negative,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showVehicleName(motorcycleModel: String) {
        binding.vehicleName.text = motorcycleModel
    }

    /**
     * The dialog's onDismiss is wired to presenter.onGoToWallet, and isCancelable is left at the
     * dialog's own default.
     */
    override fun showFinishCancelled() {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.warning,
                    title = getString(R.string.pass_error_notselected_title),
                    subtitle = getString(R.string.pass_error_notselected_subtitle),
                    action = getString(R.string.pass_error_notselected_button_primary),
                    onDismiss = { presenter.onGoToWallet() }
                )
                add(dialog, tagFor(ActionDialogFragment::class))
                commit()
            }
        }
    }

    override fun showFinishErrorDialog() {
        showErrorDialog(
            message = R.string.finish_error_title,
            positive = R.string.general_error_subtitle,
            negative = R.string.general_error_button,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showFinishRetryDialog() {
        showInfoDialog(
            message = R.string.finish_retry_dialog_title,
            positive = R.string.empty_state_positive,
            negative = R.string.empty_state_negative,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showPausedStateView() {
        // Hides the pause button, and showActiveStateView shows it again. The unpause button is
        // toggled the same way by showResumedStateView and showUnpausedStateView.
        binding.pauseTrip.makeInvisible()
    }

    override fun showCompletedTrip() {
        showErrorDialog(
            message = R.string.completed_trip_title,
            positive = R.string.general_error_subtitle,
            negative = R.string.general_error_button,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showFinishSuccess() {
        showErrorDialog(
            message = R.string.finish_success_title,
            positive = R.string.general_error_subtitle,
            negative = R.string.general_error_button,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showNetworkError() {
        showErrorDialog(
            message = R.string.network_error_title,
            positive = R.string.general_error_subtitle,
            negative = R.string.general_error_button,
            action = { presenter.onRetryFinishBooking() })
    }

    /**
     * The caller's onAcknowledged becomes the dialog's onDismiss, so the presenter decides what
     * follows the acknowledgement.
     */
    override fun showVoucherNotValid(onAcknowledged: () -> Unit) {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.error,
                    title = getString(R.string.trip_voucher_not_valid),
                    subtitle = getString(R.string.trip_voucher_contact_us),
                    action = getString(R.string.trip_voucher_understood),
                    isCancelable = true,
                    onDismiss = onAcknowledged
                )
                add(dialog, tagFor(ActionDialogFragment::class))
                commit()
            }
        }
    }

    /**
     * Runs once the view exists, so binding and the bottomSheet getter resolve against the current
     * view here.
     */
    override fun afterViewCreated() {
        with(binding) {
            // Each button ignores repeated taps within one second.
            var finishClickedAt = 0L
            // Worked timing: an accepted tap at 5000 ms stores 5000. A tap at 5800 gives 800 and
            // is dropped without moving the stamp, and a tap at 6100 gives 1100 and reaches
            // onFinishBooking. The stamp starts at 0, so the first tap passes once
            // elapsedRealtime, counted since boot, exceeds one second.
            finishTrip.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - finishClickedAt > 1000L) {
                    finishClickedAt = SystemClock.elapsedRealtime()
                    presenter.onFinishBooking()
                }
            }

            // Each listener captures its own stamp, so a recent finish tap never blocks a pause or
            // unpause tap.
            var pauseClickedAt = 0L
            pauseTrip.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - pauseClickedAt > 1000L) {
                    pauseClickedAt = SystemClock.elapsedRealtime()
                    presenter.onPauseTrip()
                }
            }

            var unpauseClickedAt = 0L
            unpauseTrip.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - unpauseClickedAt > 1000) {
                    unpauseClickedAt = SystemClock.elapsedRealtime()
                    presenter.onResumeTrip()
                }
            }
        }

        bottomSheet.expandOnDrag()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Recomputed on every slide event. When the fragment is detached, context is null
                // and the value falls back to 0.
                val topMargin = context?.let { it.dpToPx(0f).toInt() } ?: 0
                // First argument is the visible sheet height: e.g. parent measuredHeight 800 with
                // top at 500 reports 300 px; it reaches 0 when top equals the parent's height.
                onHeightChange?.invoke(
                    (bottomSheet.parent as View).measuredHeight - bottomSheet.top,
                    topMargin
                )
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet reports zero height so the host can reclaim the space. Every
                // other state, such as dragging, settling or expanded, calls prepareFragment
                // instead.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onHeightChange?.invoke(0, 0)
                } else {
                    prepareFragment()
                }
            }
        })
    }

    /**
     * hideSheet runs before attachView, so the sheet starts hidden until the presenter expands it.
     * The second argument is true only on a fresh start and false after restoration from saved
     * state.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        hideSheet()
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showFinishRetryPrompt() {
        showInfoDialog(
            message = R.string.finish_retry_prompt_title,
            positive = R.string.empty_state_positive,
            negative = R.string.empty_state_negative,
            action = { presenter.onRetryFinishBooking() })
    }

    override fun showDialogFor(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun showStateError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.warning,
                    title = getString(R.string.vehicle_location_outside_title),
                    subtitle = getString(R.string.vehicle_location_outside_subtitle),
                    action = getString(R.string.general_button_understood)
                )
                add(dialog, tagFor(ActionDialogFragment::class))
                commit()
            }
        }
    }

    /**
     * Null and empty titles both clear and collapse the view. For example, "" gives GONE with no
     * text, and "Trip" sets the text and makes it VISIBLE.
     */
    override fun showScreenTitle(title: String?) {
        if (title?.isNotEmpty() == true) {
            binding.screenTitle.text = title
            binding.screenTitle.visibility = View.VISIBLE
        } else {
            binding.screenTitle.text = ""
            binding.screenTitle.visibility = View.GONE
        }
    }

    override fun showPausedDialog() {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.error,
                    title = getString(R.string.motor_paused_title),
                    subtitle = getString(R.string.motor_paused_subtitle),
                    action = getString(R.string.motor_paused_button),
                    isCancelable = true
                )
                add(dialog, tagFor(ActionDialogFragment::class))
                commit()
            }
        }
    }

    /**
     * Positive confirms the finish and negative cancels it. This is the only DecisionDialog in the
     * class that wires onPositive, and it has no icon.
     */
    override fun showConfirmed() {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = DecisionDialog.create(
                    title = getString(R.string.motor_confirmation_title),
                    subtitle = getString(R.string.motor_confirmation_subtitle),
                    positive = getString(R.string.motor_confirmation_positive),
                    negative = getString(R.string.motor_confirmation_negative),
                    isCancelable = true,
                    onPositive = { presenter.onFinishBookingConfirmed() },
                    onNegative = { presenter.onFinishBookingCancelled() }

                )
                add(dialog, tagFor(DecisionDialog::class))
                commit()
            }
        }
    }

    override fun showTripSummary() {
        if (isAdded) {
            childFragmentManager.beginTransaction().run {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.error,
                    title = getString(R.string.invalid_parking_title),
                    subtitle = getString(R.string.invalid_parking_subtitle),
                    action = getString(R.string.invalid_parking_button),
                    isCancelable = true
                )
                add(dialog, tagFor(ActionDialogFragment::class))
                commit()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TripSheetBinding =
        TripSheetBinding.inflate(inflater, container, false)

    override fun showProgress() {
        loading.addDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    override fun showActiveStateView() {
        binding.pauseTrip.show()
    }

    /**
     * Sets the sheet to STATE_EXPANDED through the block handed to runIfNotExpanded.
     */
    override fun hideDialog() {
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Once the slide callback is registered, this state change reaches onStateChanged as
     * STATE_HIDDEN, which reports (0, 0) to the host.
     */
    override fun clearScreen() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showDefaultState() {
        // With no arguments, this call resolves to the imported app.ext extension, not the private
        // four-argument member above.
        showErrorDialog()
    }

    private fun hideSheet() {
        clearScreen()
    }

    override fun showResumedStateView() {
        binding.unpauseTrip.makeInvisible()
    }

    override fun showFinishedTrip() {
        showLocationOffDialog(R.string.location_off_message)
    }

    override fun showStartTime(value: String) {
        // The label resource is a format string, and value fills its placeholder through
        // String.format with the default locale.
        binding.bookingReferenceId.text = getString(R.string.motor_booking_reference_label)
            .format(value)
    }

    override fun showNavigateBack() {
        showStorageAccessDialog()
    }

    override fun showTripCost(value: String) {
        binding.tripCost.text = value
    }

    override fun showTripDistance(milesRemaining: Int, metersRemaining: Int) {
        with(binding.energy) {
            // Both counts go unchanged to the energy view's update.
            update(milesRemaining, metersRemaining)
        }
    }

    override fun showUnpausedStateView() {
        binding.unpauseTrip.show()
    }

}
