/*
 * Shows a car reservation's details in a bottom sheet and implements the presenter's View
 * interface. The presenter, the navigation function and the loading helper all come from
 * motorbikeDi. initViews hides the sheet first and then attaches this view to the presenter.
 * Button clicks and the cancel confirmation dialog call back into the presenter, which then drives
 * the show and hide methods below. As the sheet slides, or when it becomes hidden, the visible
 * height is reported to the callback supplied through newInstance.
 */
package app.evnorio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import navigation.CacheEntry
import seat.code.galnotec.R
import app.car.databinding.CarReservationSheetBinding
import app.motorbike.di.motorbikeDi
import app.dialog.DecisionDialog
import app.ext.dpToPx
import app.ext.expandOnDrag
import app.ext.loadImage
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.setOnClickListenerWithThrottle
import app.ui.extensions.tagFor
import car.reservationsheet.presentation.CarReservationSheetPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.FragmentDialogHelper
import org.kodein.di.instance

class CarReservationSheetFragment : BindingFragment<CarReservationSheetBinding>(R.layout.car_reservation_sheet),
    CarReservationSheetPresenter.View {

    /**
     * Set only by newInstance and not stored in arguments, so a fragment recreated by the system
     * keeps it null, and every ?.invoke below then reports nothing.
     */
    private var onHeightChange: ((sheet: Int, controls: Int) -> Unit)? = null

    private val presenter: CarReservationSheetPresenter by motorbikeDi.instance()
    /**
     * Receives the current context, which may be null, and the command that the presenter passes
     * to observeBookingId.
     */
    private val navigate: (
        Context?,
        (String) -> CacheEntry
    ) -> Unit by motorbikeDi.instance()
    private val loading: FragmentDialogHelper by motorbikeDi.instance()
    /**
     * Looked up on each access because binding.contentContainer exists only after the view has
     * been inflated and changes when the view is recreated.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.contentContainer)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): CarReservationSheetBinding =
        CarReservationSheetBinding.inflate(inflater, parent, false)

    override fun afterViewCreated() {
        binding.cancelBooking.setOnClickListenerWithThrottle(
            clickHandler = { presenter.onCancelBookingClicked() }
        )

        binding.startBooking.setOnClickListenerWithThrottle(
            clickHandler = { presenter.onStartBookingClicked() }
        )

        bottomSheet.expandOnDrag()
        bottomSheet.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // A fixed 50 dp reserved for the controls, converted to pixels, or 0 when the
                    // fragment has no context; at density 2.0 this gives 100 px.
                    val showCarControlsHeight = context?.dpToPx(50f)?.toInt() ?: 0
                    // Visible part of the sheet, measured from its top edge
                    val mapHeight = (bottomSheet.parent as View).measuredHeight - bottomSheet.top
                    // For example, a parent 2000 px tall with the sheet's top at 1400 px reports a
                    // sheet height of 600.
                    onHeightChange?.invoke(
                        mapHeight,
                        showCarControlsHeight
                    )
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state is reported here, as 0 and 0; heights in every other
                    // state come from onSlide.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onHeightChange?.invoke(
                            0,
                            0
                        )
                    }
                }
            }
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Hides the sheet before attaching, so it stays hidden until the presenter calls
        // resetContent.
        collapseInitially()
        // True only on a first creation, and false when the fragment is restored from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showReady() {
        binding.startBooking.enable()
    }

    override fun showPreparationFinished() {
        binding.startBooking.disable()
    }

    private fun collapseInitially() {
        hideActions()
    }

    override fun observeBookingId(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun showBookingNumber(bookingNumber: String) {
        binding.bookingNumber.text = bookingNumber
    }

    override fun showCarPicture(pictureUrl: String) {
        binding.picture.loadImage(pictureUrl, R.drawable.car_placeholder)
    }

    override fun showVehicleId(vinId: String?) {
        // A nullable Boolean: a null vinId leaves the field's text and visibility untouched, while
        // a blank one clears and hides it.
        val valueNotBlank = vinId?.isNotBlank()
        if (valueNotBlank == true) {
            binding.vehicleId.text = vinId
            binding.vehicleId.visibility = View.VISIBLE
        } else if (valueNotBlank == false) {
            binding.vehicleId.text = ""
            binding.vehicleId.visibility = View.GONE
        }
    }

    override fun showCarName(carName: String?) {
        // Unlike vehicleId, a null or empty name clears the text and uses INVISIBLE, so the view
        // keeps its layout space.
        if (carName?.isNotEmpty() == true) {
            binding.carName.text = carName
            binding.carName.visibility = View.VISIBLE
        } else {
            binding.carName.text = ""
            binding.carName.visibility = View.INVISIBLE
        }
    }

    override fun showElectricStatus(charge: Int, autonomy: Int) {
        // Both status methods fill the same container and differ only in the icon they pass.
        binding.container.update(charge, autonomy, R.drawable.ic_range_electric)
    }

    override fun showCombustionStatus(gas: Int, autonomy: Int) {
        binding.container.update(gas, autonomy, R.drawable.ic_range_combustion)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun resetContent() {
        // Setting the state is guarded by runIfNotExpanded on the current sheet behavior.
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideActions() {
        // Hiding the sheet also fires onStateChanged, which reports 0 and 0 to onHeightChange.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showCancelError() {
        showErrorDialog()
    }

    override fun showCancelDialog() {
        showCancelDialog(
            onConfirm = { presenter.onCancelBookingConfirmed() },
            onCancel = { presenter.onCancelCancellationClicked() }
        )
    }

    private fun showCancelDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
        // Skipped when the fragment is not attached, because getString and childFragmentManager
        // both need an attached fragment.
        if (isAdded) {
            // The dialog is added to childFragmentManager under this tag.
            val tag = tagFor(DecisionDialog::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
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
            // commit schedules the transaction instead of running it right away, so the dialog
            // appears on a later main-thread pass.
            transaction.commit()
        }
    }

    companion object {
        /**
         * The only place onHeightChange is set, with the sheet height first and the controls
         * height second.
         */
        fun newInstance(onHeightChange: (sheet: Int, controls: Int) -> Unit): CarReservationSheetFragment =
            CarReservationSheetFragment().apply {
                this.onHeightChange = onHeightChange
            }
    }
}
