/*
 * Shows one bicycle booking in a bottom sheet and is the View that
 * BicycleReservationSheetPresenter drives through its callbacks. initViews hides the sheet, then
 * attaches the presenter; the sheet becomes visible only when showContent expands it. Button
 * clicks go back to the presenter. Cancel ends in close(), whose confirmation dialog routes its
 * answer back to the presenter. While the sheet slides, its visible height and a 40 dp gradient
 * height go to the onHeightChange callback set by newInstance; when hidden, both are reported as
 * zero.
 */
package belterix

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import app.base.BindingFragment
import app.dialog.DecisionDialog
import app.ext.dpToPx
import app.ext.expandOnDrag
import app.ext.loadUrlImage
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ext.showLocationOffDialog
import app.ext.showStorageAccessDialog
import app.motorbike.di.motorbikeDi
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.tagFor
import bicycle.createbooking.presentation.BicycleReservationSheetPresenter
import seat.code.galnotec.R
import bicyclebooking.databinding.BicycleReservationSheetBinding
import booking.model2.BookingWithBicycle
import navigation.CacheEntry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.FragmentDialogHelper
import org.kodein.di.instance

internal class BicycleReservationSheetFragment : BindingFragment<BicycleReservationSheetBinding>(
  R.layout.bicycle_reservation_sheet
), BicycleReservationSheetPresenter.View {

  /**
   * These three are resolved from motorbikeDi through property delegation, not passed in by the
   * caller.
   */
  private val presenter by motorbikeDi.instance<BicycleReservationSheetPresenter>()
  private val loading by motorbikeDi.instance<FragmentDialogHelper>()
  /**
   * setBookingIdListener forwards the current context and the presenter's command to this function
   * unchanged.
   */
  private val navigate by motorbikeDi.instance<(Context?, (String) -> CacheEntry) -> Unit>()
  /**
   * Every read calls BottomSheetBehavior.from again, so it needs a live binding, and it throws if
   * bottomSheetLayout carries no BottomSheetBehavior.
   */
  private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
    get() = BottomSheetBehavior.from(binding.bottomSheetLayout)

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
    BicycleReservationSheetBinding.inflate(inflater, container, false)

  /**
   * Stays null unless the fragment is built through newInstance; slide and hide updates are then
   * dropped.
   */
  private var onHeightChange: ((Int, Int) -> Unit)? = null

  override fun afterViewCreated() {
    // Both buttons ignore clicks that come within a second of the previous accepted one.
    val cancelPresenter = presenter
    // Each button keeps its own timestamp, so a cancel click never blocks a start click within the
    // same second.
    var lastCancelClick = 0L
    binding.cancelBooking.setOnClickListener {
      if (SystemClock.elapsedRealtime() - lastCancelClick > 1000L) {
        lastCancelClick = SystemClock.elapsedRealtime()
        cancelPresenter.onCloseClicked()
      }
    }
    val startPresenter = presenter
    var lastStartClick = 0L
    binding.startTrip.setOnClickListener {
      if (SystemClock.elapsedRealtime() - lastStartClick > 1000L) {
        lastStartClick = SystemClock.elapsedRealtime()
        startPresenter.onStartTrip()
      }
    }

    bottomSheet.expandOnDrag()
    bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Falls back to 0 when the fragment has no context.
        val mapGradientHeight = context?.dpToPx(40F)?.toInt() ?: 0
        // The cast throws if the sheet has no parent view.
        val parentHeight = (bottomSheet.parent as View).measuredHeight
        // Height of the sheet still on screen, measured from its top edge to the bottom of its
        // parent's measured height; e.g. parent measured 800 px with top at 300 gives 500 px visible.
        val visibleTop = parentHeight - bottomSheet.top
        onHeightChange?.invoke(visibleTop, mapGradientHeight)
      }

      override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
      ) {
        // Only the hidden state is reported here; other positions arrive through onSlide.
        if (newState == BottomSheetBehavior.STATE_HIDDEN)
          onHeightChange?.invoke(0, 0)
      }
    })
  }

  override fun initViews(savedInstanceState: Bundle?) {
    // The sheet is hidden before the presenter attaches, so nothing shows until showContent
    // expands it.
    dismissSheet()
    // The flag is true only on a fresh creation and false when state is being restored.
    presenter.attachView(this, savedInstanceState == null)
  }

  override fun setBookingIdListener(command: (String) -> CacheEntry) {
    navigate(context, command)
  }

  override fun showLoading() {
    loading.showDialog(this)
  }

  override fun hideLoading() {
    loading.dismissDialog(this)
  }

  override fun showContent() {
    // Expansion runs through runIfNotExpanded with the sheet behavior.
    runIfNotExpanded(bottomSheet) {
      bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  private fun dismissSheet() {
    hideSheet()
  }

  override fun hideSheet() {
    bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
  }

  override fun showError() {
    showErrorDialog()
  }

  override fun showPermissionError() {
    showStorageAccessDialog()
  }

  override fun showLocationError() {
    showLocationOffDialog(R.string.location_error_message)
  }

  override fun onReady() {
    binding.startTrip.enable()
  }

  override fun onPreparationFinished() {
    // Once preparation finishes, the start button stays disabled until onReady enables it again.
    binding.startTrip.disable()
  }

  override fun displayBooking(booking: BookingWithBicycle) {
    binding.licensePlate.text = booking.licensePlate
    binding.picture.loadUrlImage(booking.bicycleImage)
    binding.model.text = booking.model
    binding.energy.update(booking.range, booking.gauge)
    // A null label leaves the label view as it was; only a blank label clears it and removes it
    // from layout.
    booking.label?.let { label ->
      if (label.isNotBlank()) {
        binding.label.apply {
          text = label
          visibility = View.VISIBLE
        }
      } else binding.label.apply {
        text = ""
        visibility = View.GONE
      }
    }
  }

  override fun close() {
    // getString and childFragmentManager need an attached fragment, so nothing is shown once it is
    // detached.
    if (isAdded) {
      childFragmentManager.commit {
        // The negative answer calls presenter.onDismiss and the positive one calls
        // onCancelBookingConfirmed; the dialog is added under the tag that tagFor gives
        // DecisionDialog.
        add(
          DecisionDialog.create(
            title = getString(R.string.vehicle_cancel_booking_confirmation_dialog_title),
            negative = getString(R.string.vehicle_cancel_booking_confirmation_dialog_negative_button),
            positive = getString(R.string.vehicle_cancel_booking_confirmation_dialog_positive_button),
            isCancelable = true,
            onNegative = presenter::onDismiss,
            onPositive = presenter::onCancelBookingConfirmed
          ), tagFor(DecisionDialog::class)
        )
      }
    }
  }

  companion object Factory {
    /**
     * This is the only place onHeightChange is set.
     */
    fun newInstance(
      onHeightChange: (Int, Int) -> Unit,
    ) = BicycleReservationSheetFragment().apply {
      this.onHeightChange = onHeightChange
    }
  }
}
