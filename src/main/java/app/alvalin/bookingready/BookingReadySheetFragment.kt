/*
 * Shows booking details in a bottom sheet that a presenter drives through the GalteTixView
 * interface. initViews hides the sheet first, then attaches the presenter, whose calls fill the
 * fields and expand the sheet through showContent. While the sheet slides or changes state, the
 * callback passed to create receives the height still on screen, and zero once hidden. The cancel
 * button tells the presenter, and dismiss opens a confirmation dialog whose positive answer
 * reports the confirmed cancellation back to the presenter.
 */
package app.alvalin.bookingready

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import app.dialog.DecisionDialog
import app.ext.expandOnDrag
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ui.extensions.makeGone
import app.ui.extensions.makeInvisible
import app.ui.extensions.setOnClickListener
import app.ui.extensions.tagFor
import app.ui.extensions.transaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BookingReadySheetBinding
import injection.modules.GalnoTecInjector
import dialog.FragmentDialogHelper as Loading
import org.kodein.di.instance
import app.galtetix.AlvaLinBookingReadySheetPresenter
import alvalin.R

class BookingReadySheetFragment :
    BindingFragment<BookingReadySheetBinding>(R.layout.booking_ready_sheet),
    AlvaLinBookingReadySheetPresenter.GalteTixView {

    /**
     * Resolved lazily from the DI container on first use.
     */
    private val presenter by GalnoTecInjector.di.instance<AlvaLinBookingReadySheetPresenter>()

    /**
     * Looked up on each access, so the behavior always belongs to the current view; touching it
     * before the view is created would fail.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.bottomSheetContainer)

    private val loading by GalnoTecInjector.di.instance<Loading>()
    /**
     * Set only through create; if the fragment is built any other way it stays null, and the safe
     * calls below then skip every height report.
     */
    private var onHeightChange: ((top: Int, bottom: Int) -> Unit)? = null

    /**
     * Runs once the binding exists, which the bottomSheet getter depends on.
     */
    override fun afterViewCreated() {
        // Taps within 1000 ms of the last handled one are ignored
        binding.cancelBooking.setOnClickListener(1000) {
            presenter.onDismissed()
        }
        bottomSheet.expandOnDrag()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet reports (0, 0), so whatever uses the callback can treat it as
                // taking no height.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onHeightChange?.invoke(0, 0)
                } else {
                    // Every other state, including dragging and settling, goes through
                    // prepareFragment.
                    prepareFragment()
                }
            }

            // Fires on each drag frame, so the reported height follows the sheet continuously
            // rather than only at settled states.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Height still on screen: for example, parent measured 600 with top at 200 reports
                // 400.
                onHeightChange?.invoke((bottomSheet.parent as View).measuredHeight - bottomSheet.top, 0)
            }
        })
    }

    /**
     * Hiding first keeps the sheet off screen until the presenter calls showContent; true is
     * passed only on a first creation, not on a restore.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        dismissSheet()
        presenter.attachView(this, savedInstanceState == null)
    }

    /**
     * The isAdded check matters because childFragmentManager throws when the fragment is not
     * attached.
     */
    override fun dismiss() {
        if (isAdded) {
            childFragmentManager.transaction {
                // Only the positive answer reaches the presenter; the negative answer and a cancel
                // simply close the dialog.
                val cancelVerificationDialog =
                    DecisionDialog.create(
                        positive = getString(R.string.confirmation_dialog_positive_button),
                        negative = getString(R.string.confirmation_dialog_negative_button),
                        title = getString(R.string.confirmation_dialog_title),
                        isCancelable = true,
                        onPositive = {
                        presenter.onCancelBookingConfirmed()
                    }
                    )
                // Tagged by the dialog class so it can be found again in the child fragment
                // manager.
                add(
                    cancelVerificationDialog,
                    DecisionDialog::class.tagFor()
                )
            }
        }
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun setVehicleModel(address: String) {
        binding.route.setDestinationAddress(address)
    }

    override fun setDriverName(name: String) {
        binding.route.setOriginName(name)
    }

    /**
     * The lint warning is suppressed because the text is built by concatenation; "AB12" is shown
     * as "#AB12".
     */
    @SuppressLint("SetTextI18n")
    override fun setDriverPhoto(referenceId: String) {
        binding.referenceId.text = "#$referenceId"
    }

    override fun setPrice(address: String) {
        binding.route.setOriginAddress(address)
    }

    override fun setStatus(name: String) {
        binding.route.setDestinationName(name)
    }

    override fun showContent() {
        // The expand is run through runIfNotExpanded rather than set directly.
        bottomSheet.runIfNotExpanded {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Only hides the sheet; it is unrelated to dismiss, which opens the confirmation dialog.
     */
    private fun dismissSheet() {
        hideSheet()
    }

    override fun setCancellationFee(licensePlate: String) {
        binding.licensePlate.text = licensePlate
    }

    /**
     * Invisible keeps the view's layout space, whereas hideDriverPhone's gone removes it from the
     * layout too.
     */
    override fun hideCancellationFee() {
        binding.licensePlate.makeInvisible()
    }

    override fun hideDriverPhone() {
        binding.licensePlate.makeGone()
    }

    /**
     * Shown as a bare number, so 7 becomes "7".
     */
    override fun setEtaMinutes(minutes: Int) {
        binding.etaMinutes.text = minutes.toString()
    }

    override fun setPickupAddress(reservationStartTime: String) {
        binding.reservationStartTime.text = reservationStartTime
    }

    override fun showError() {
        showErrorDialog()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookingReadySheetBinding =
        BookingReadySheetBinding.inflate(inflater, container, false)

    companion object {
        // The callback's first argument is the visible height and the second is always 0 in this
        // fragment.
        fun create(onHeightChange: (top: Int, bottom: Int) -> Unit) =
            BookingReadySheetFragment().apply {
                this.onHeightChange = onHeightChange
            }
    }
}
