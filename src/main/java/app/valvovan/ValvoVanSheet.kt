package app.valvovan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import app.ext.expandOnDrag
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import seat.code.galnotec.alvalin.valvovan.presentation.AlvaLinValvoVanSheetPresenter as BookingActivePresenter
import booking.di2.AppDiHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.instance

class ValvoVanSheet : BindingFragment<ValvoVanBinding>(ValvoVanSheetLayout.inflater),
  BookingActivePresenter.ValvoVanView {

  /**
   * Resolved lazily on first access, not at construction.
   */
  private val presenter: BookingActivePresenter by AppDiHolder.getModule().instance()
  /**
   * Set only through create; a sheet built any other way never reports height changes.
   */
  private var onHeightChange: ((Int, Int) -> Unit)? = null

  companion object {
    fun create(onHeightChange: (Int, Int) -> Unit): ValvoVanSheet {
      val valvoVanSheet = ValvoVanSheet()
      valvoVanSheet.onHeightChange = onHeightChange
      return valvoVanSheet
    }
  }

  /**
   * Looked up on each access because binding exists only once the view is created and changes
   * when the view is recreated; touching it earlier fails.
   */
  private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheetContainer)

  override fun afterViewCreated() {
    bottomSheet.expandOnDrag()
    // Any state other than hidden, including expanded or dragging, prepares the sheet, as on the
    // ride's other sheets (finishing the activity here closed the main screen under the sheet).
    bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          // A hidden sheet reports zero height.
          onHeightChange?.invoke(0, 0)
        }
        else {
          prepareFragment()
        }
      }
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Visible height is the parent's measured height minus the top offset, e.g. parent 800
        // measured with top 300 gives 500.
        val height = (bottomSheet.parent as View).measuredHeight - bottomSheet.top
        onHeightChange?.invoke(height, 0)
      }
    })
  }

  override fun initViews(savedInstanceState: Bundle?) {
    prepareSheet()
    // Starts hidden before the presenter attaches; the flag tells the presenter whether this is a
    // fresh start rather than a restore.
    presenter.attachView(this, savedInstanceState == null)
  }

  private fun prepareSheet() {
    hide()
  }

  override fun setEtaMinutes(time: Int) {
    binding.etaText.text = time.toString()
  }

  override fun show() {
    // Skips the request when the sheet is already expanded.
    bottomSheet.runIfNotExpanded { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }
  }

  override fun hide() {
    bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
  }

  override fun setPickupTime(reservationStartTime: String) {
    binding.reservationStartTimeText.text = reservationStartTime
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ValvoVanBinding {
    return ValvoVanBinding.inflate(inflater, container, false)
  }

  override fun setDestinationAddress(address: String) {
    binding.tripAddressesView.setDestinationAddress(address)
  }

  override fun setOriginName(name: String) {
    binding.tripAddressesView.setOriginName(name)
  }

  @SuppressLint("SetTextI18n")
  override fun setReferenceId(referenceId: String) {
    // Prefixes the value with a hash sign; the lint suppression covers this concatenation.
    binding.referenceIdText.text = "\u0023$referenceId"
  }

  override fun setOriginAddress(address: String) {
    binding.tripAddressesView.setOriginAddress(address)
  }

  override fun setDestinationName(name: String) {
    binding.tripAddressesView.setDestinationName(name)
  }

  override fun setLicensePlate(licensePlate: String) {
    binding.licensePlateText.text = licensePlate
  }
}
