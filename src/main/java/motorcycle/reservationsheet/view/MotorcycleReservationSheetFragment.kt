/*
 * A bottom sheet that shows one motorcycle reservation and acts as the presenter's view, passing
 * user actions to the presenter and showing what it sends back. initViews first hides the sheet
 * and then attaches the presenter, telling it whether this is a first start. The presenter then
 * fills in the sheet through the view methods and can expand it with resetDisplay.
 * afterViewCreated ignores quick repeat taps on the two buttons and reports the sheet's visible
 * height to the listener given to create. Cancelling a booking asks for confirmation in a dialog,
 * and the answer goes back to the presenter.
 */
package motorcycle.reservationsheet.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import navigation.CacheEntry
import app.dialog.DecisionDialog
import app.ext.dpToPx
import app.ext.expandOnDrag
import app.ext.loadImage
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.tagFor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.from
import seat.code.galnotec.R
import motorcycle.databinding.MotorcycleReservationSheetBinding
import dialog.FragmentDialogHelper
import app.motorbike.di.motorbikeDi
import org.kodein.di.instance
import app.reservation.presentation.MotorcycleReservationSheetPresenter

class MotorcycleReservationSheetFragment : BindingFragment<MotorcycleReservationSheetBinding>(
    R.layout.motorcycle_reservation_sheet
), MotorcycleReservationSheetPresenter.MotorcycleReservationSheetView {

    companion object Factory {
        /**
         * The listener is a plain field and is not saved in the fragment arguments, so a fragment
         * rebuilt through the no-argument constructor has a null listener and its height reports
         * are skipped.
         */
        fun create(onHeightChange: (Int, Int) -> Unit): MotorcycleReservationSheetFragment =
            MotorcycleReservationSheetFragment().apply {
                heightChangeListener = onHeightChange
            }
    }

    private val presenterMotorcycle: MotorcycleReservationSheetPresenter by motorbikeDi.instance()
    /**
     * Receives the fragment's context, which may be null, and a command that builds a CacheEntry
     * from a String; showAction passes both on unchanged.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by motorbikeDi.instance()
    private val loading: FragmentDialogHelper by motorbikeDi.instance()

    /**
     * Looked up on each access because the binding exists only after the view is created and
     * changes when the view is recreated; touching this earlier would fail.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = from(binding.bottomSheet)

    /**
     * Called with the visible sheet height in pixels and the drag handle height in pixels; (0, 0)
     * means the sheet is hidden.
     */
    private var heightChangeListener: ((Int, Int) -> Unit)? = null

    override fun afterViewCreated() {
        // Ignore repeated taps within one second
        var lastClickTime: Long = 0
        binding.cancelBooking.setOnClickListener {
            // Example: an accepted tap at 5000 ms followed by one at 5800 ms gives 800, which is
            // not over 1000, so the second tap is ignored; a tap at 6100 ms gets through. The
            // first tap passes because elapsedRealtime counts from boot.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenterMotorcycle.onCancelClicked()
            }
        }

        // Each button keeps its own timestamp, so a cancel tap does not block a start tap.
        var lastClickTimeTwo: Long = 0
        binding.startBooking.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTimeTwo > 1000) {
                lastClickTimeTwo = SystemClock.elapsedRealtime()
                presenterMotorcycle.onStartTrip()
            }
        }

        bottomSheet.expandOnDrag()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Only the hidden state is reported here; while the sheet is moving, heights
                    // come from onSlide.
                    STATE_HIDDEN -> heightChangeListener?.invoke(0, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 40 dp converted to pixels for this screen, or 0 when the fragment has no
                // context.
                val dragHandleHeight = context?.dpToPx(40f)?.toInt() ?: 0
                // Visible height is the parent's height minus the sheet's top edge; for example, a
                // parent of 1920 px with the sheet top at 1400 px gives 520.
                heightChangeListener?.invoke(
                    (bottomSheet.parent as View).measuredHeight - bottomSheet.top, dragHandleHeight
                )
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The sheet is hidden before the presenter is attached, so it only shows when the
        // presenter asks for it. The second argument is true only when there is no saved state.
        collapseOnStart()
        presenterMotorcycle.attachView(this, savedInstanceState == null)
    }

    override fun showPlate(value: String) {
        // The label resource is used as a format pattern, with the plate value put into it.
        binding.plate.text = getString(R.string.motorcycle_booking_reference_id_label).format(value)
    }

    override fun showModel(value: String) {
        binding.model.text = value
    }

    override fun showVehicleId(value: String) {
        binding.picture.loadImage(value, R.drawable.motorcycle_placeholder)
    }

    override fun showBookingId(bookingId: String?) {
        // For a null id, isNotBlank gives null, and that case leaves the view as it is. A blank id
        // clears the text and removes the view from the layout.
        when (bookingId?.isNotBlank()) {
            true -> {
                binding.bookingId.text = bookingId
                binding.bookingId.visibility = View.VISIBLE
            }
            false -> {
                binding.bookingId.text = ""
                binding.bookingId.visibility = View.GONE
            }
            null -> {}
        }
    }

    private fun collapseOnStart() {
        hideButtons()
    }

    override fun showMotorcycleName(value: String) {
        binding.motorcycleName.text = value
    }

    override fun showReady() {
        binding.startBooking.enable()
    }

    override fun showPreparing() {
        binding.startBooking.disable()
    }

    override fun showRange(range: Int, percent: Int) {
        binding.energy.update(range, percent)
    }

    override fun showAction(command: (String) -> CacheEntry) {
        navigate.invoke(context, command)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun resetDisplay() {
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = STATE_EXPANDED
        }
    }

    override fun hideButtons() {
        // Once the callback from afterViewCreated is registered, this change reports (0, 0) to the
        // height listener.
        bottomSheet.state = STATE_HIDDEN
    }

    override fun showCancelError() {
        showErrorDialog()
    }

    override fun showCancelConfirmation() {
        // Confirming calls onCancelBookingConfirmed; the negative button calls
        // onCancelCancellationClicked.
        showConfirmation(
            { presenterMotorcycle.onCancelBookingConfirmed() },
            { presenterMotorcycle.onCancelCancellationClicked() }
        )
    }

    private fun showConfirmation(onConfirm: () -> Unit, onCancel: () -> Unit) {
        // getString and childFragmentManager need an attached fragment. If the fragment is not
        // attached, no dialog is shown and the presenter gets neither answer.
        if (isAdded) {
            // The dialog is added under this tag.
            val tag = tagFor(DecisionDialog::class)
            with(childFragmentManager.beginTransaction()) {
                add(
                    DecisionDialog.create(
                        title = getString(R.string.vehicle_cancel_confirmation_dialog_title),
                        negative = getString(R.string.vehicle_cancel_confirmation_dialog_negative_button),
                        positive = getString(R.string.vehicle_cancel_confirmation_dialog_positive_button),
                        isCancelable = true,
                        onNegative = { onCancel() },
                        onPositive = { onConfirm() }
                    ),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * The layout is inflated without attaching it to the container, because the fragment host
     * attaches the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MotorcycleReservationSheetBinding.inflate(inflater, container, false)
}
