/*
 * Hosts a bottom sheet that shows a booking's preparation countdown, progress, title and station
 * name, all pushed in by the presenter through its View callbacks. The sheet starts hidden and is
 * expanded only when the presenter asks for the booking details. While it slides or hides, the
 * visible height goes to the host's onHeightChange callback. Cancel taps are throttled before
 * reaching the presenter, and dismiss asks for confirmation in a child dialog before the presenter
 * cancels the booking.
 */
package app.booking.preparation

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import app.di8.appModule
import app.dialog.DecisionDialog
import app.ext.expandOnDrag
import app.ext.finishWithDialog
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.ui.extensions.fragmentTag
import booking.preparationsheet.presentation.BookingPreparationSheetPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.FragmentDialogHelper
import org.kodein.di.instance
import preparationsheet.BookingPreparationComposerPresenter
import seat.code.galnotec.R
import preparationsheet.databinding.PreparationSheetBinding

class PreparationSheetFragment(): BindingFragment<PreparationSheetBinding>(BookingPreparationComposerPresenter.Binding), BookingPreparationSheetPresenter.View {

    private val presenter: BookingPreparationSheetPresenter by appModule.instance()
    private val loading: FragmentDialogHelper by appModule.instance()

    /**
     * The behavior is looked up again from the binding on every access, so it can only be used
     * while the view binding exists.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.bottomSheet)
    /**
     * Set only by newInstance; a fragment built with the plain constructor keeps null, and every
     * ?.invoke below then reports nothing.
     */
    private var onHeightChange: ((height: Int, duration: Int) -> Unit)? = null
    /**
     * Becomes true when the user starts dragging, and is cleared once the sheet settles expanded
     * or hidden.
     */
    private var disabledBookingDetailsCollapse: Boolean = false

    companion object {
        fun newInstance(onHeightChange: (height: Int, duration: Int) -> Unit) = PreparationSheetFragment().apply {
            this.onHeightChange = onHeightChange
        }
    }

    override fun afterViewCreated() {
        binding.cancelBooking.setOnClickListener(CancelClickListener(this))
        bottomSheet.expandOnDrag()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Visible height is the parent's measured height minus the sheet's top offset; a
                // 600 px parent with top at 200 reports 400. Duration 0 means no animation.
                onHeightChange?.invoke((bottomSheet.parent as View).measuredHeight - bottomSheet.top, 0)
            }
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any state other than dragging, expanded or hidden, such as collapsed or
                // settling, falls through to prepareFragment.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> disabledBookingDetailsCollapse = true
                    BottomSheetBehavior.STATE_EXPANDED -> disabledBookingDetailsCollapse = false
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden sheet reports height 0 with no animation, so the host can
                        // reclaim the whole space.
                        onHeightChange?.invoke(0, 0)
                        if (disabledBookingDetailsCollapse) {
                            disabledBookingDetailsCollapse = false
                        }
                    }
                    else -> this@PreparationSheetFragment.prepareFragment()
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Hiding first means the sheet only appears once the presenter calls showBookingDetails.
        // The second argument tells the presenter whether this is a fresh start rather than a
        // restore from saved state.
        hideBookingDetails()
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun dismiss() {
        // Adding to childFragmentManager needs the fragment to be attached, so a call after detach
        // does nothing.
        if (isAdded) {
            val tag = DecisionDialog::class.fragmentTag()
            val transaction = childFragmentManager.beginTransaction()
            // Nothing is cancelled here; only the dialog's positive button reaches
            // presenter.onCancelBookingConfirmed.
            transaction.add(
                DecisionDialog.create(
                    title = getString(R.string.cancel_booking_dialog_title),
                    negative = getString(R.string.cancel_booking_dialog_negative_button),
                    positive = getString(R.string.cancel_booking_dialog_positive_button),
                    isCancelable = true,
                    onPositive = presenter::onCancelBookingConfirmed,
                ),
                tag,
            )
            transaction.commit()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = PreparationSheetBinding.inflate(inflater, container, false)

    override fun setProgress(progress: Int) {
        binding.progress.progress = progress
    }

    override fun setRemainingTime(time: String) {
        binding.remainingTime.text = getString(R.string.remaining_time, time)
    }

    override fun onCountdownFinished() {
        binding.remainingTime.text = getString(R.string.time_expired)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun showBookingDetails() {
        // The expand request goes through runIfNotExpanded, which checks the sheet's current state
        // before running the block.
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideBookingDetails() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun setBookingTitle(address: String) {
        binding.bookingTitle.text = address
    }

    override fun setStationName(name: String) {
        binding.stationName.text = name
    }

    override fun navigateBack() {
        finishWithDialog(this)
    }

    /** Ignores clicks that come within a second of the last accepted one. */
    class CancelClickListener(private val fragment: PreparationSheetFragment): View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // Compares with elapsed time since boot. If the last accepted click was at 5000 ms, a
            // click at 5800 is ignored and one at 6001 is accepted. Because lastClickTime starts
            // at 0, the first click passes.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                // The cancel button reports as a back press, leaving the presenter to decide what
                // happens next.
                fragment.presenter.onBackClicked()
            }
        }
    }
}
