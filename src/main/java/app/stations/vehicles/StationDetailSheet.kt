/*
 * Shows one vehicle station's details in a bottom sheet and acts as the view for both the
 * station-detail presenter and the home-station presenter. initViews hides the sheet and attaches
 * both presenters, and from then on the presenters drive the UI through the view callbacks below:
 * showStation fills the fields, showContent expands the sheet and hideScreen hides it. User taps
 * are throttled and forwarded to the presenters. The sheet's height goes to the listener given to
 * create on every layout change and slide, and (0, 0) is sent once the sheet is hidden.
 */
package app.stations.vehicles

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.base.BindingFragment
import app.booking.model.VehicleStation
import app.dialog.ActionDialogFragment
import app.ext.loadUrlImage
import app.ext.prepareFragment
import app.ext.showErrorDialog
import app.stations.di.container
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.StationSheetBinding
import formatting.formatAsOccupancy
import icons.StationIcons
import logging.Logger
import navigation.CacheEntry
import org.kodein.di.instance
import seat.code.galnotec.R
import stations.presentation.HomeStationPresenter
import stations.presentation.StationDetailPresenter

class StationDetailSheet : BindingFragment<StationSheetBinding>(R.layout.station_sheet), StationDetailPresenter.StationDetailView, HomeStationPresenter.HomeStationView {
    companion object Factory {
        /**
         * The listener is held only in this instance's field, so a sheet built without create
         * reports no heights.
         */
        fun create(onHeightChange: (Int, Int) -> Unit): StationDetailSheet {
            val sheet = StationDetailSheet()
            sheet.heightChangeListener = onHeightChange
            return sheet
        }

    }
    /**
     * Called with (height, 0). The second argument is always 0 in this class.
     */
    private var heightChangeListener: ((Int, Int) -> Unit)? = null


    private val stationDetailPresenter: StationDetailPresenter by container.instance()
    private val homeStationPresenter: HomeStationPresenter by container.instance()
    /**
     * Read from the current view on each access because binding.bottomSheet exists only once the
     * view is inflated; touching this earlier would fail.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)
    /**
     * Navigation function taken from the container. showScreen passes it the current context,
     * which may be null, together with the presenter's command.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by container.instance()
    /**
     * Set when a drag starts and cleared on reaching expanded or hidden. This lets STATE_HIDDEN
     * tell a drag-dismiss apart from other hides.
     */
    private var sheetExpanded = false


    override fun initViews(savedInstanceState: Bundle?) {
        // Runs before the presenters attach, so the sheet starts hidden until a presenter calls
        // showContent.
        hideSheetInitially()
        // firstTime is true only when there is no saved state, meaning the fragment is not being
        // restored.
        stationDetailPresenter.attachView(this, firstTime = savedInstanceState == null)
        homeStationPresenter.attachView(this, firstTime = savedInstanceState == null)
    }

    /**
     * Computes measuredHeight minus top of the sheet view, e.g. 900 - 400 = 500. Any failure, such
     * as binding not being available, is logged and sent to Crashlytics rather than thrown.
     */
    private fun reportHeight() {
        try {
            val top = binding.bottomSheet.top
            val bottom = binding.bottomSheet.measuredHeight
            val height = bottom - top
            heightChangeListener?.invoke(height, 0)
        } catch (t: Throwable) {
            Logger.d(t)
            FirebaseCrashlytics.getInstance().recordException(t)
        }

    }

    override fun afterViewCreated() {
        // Each button ignores further taps within one second of the last handled tap
        var lastProceedClick = 0L
        binding.proceedButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastProceedClick > 1000L) {
                lastProceedClick = SystemClock.elapsedRealtime()
                stationDetailPresenter.onProceedPressed()
            }
        }
        var lastDetailsClick = 0L
        binding.additionalDetailsClickable.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastDetailsClick > 1000L) {
                lastDetailsClick = SystemClock.elapsedRealtime()
                // Passes whether the details text is currently visible. The presenter's answer
                // comes back through showLoading or hideLoading, which set the visibility and
                // chevron.
                stationDetailPresenter.setLoadingVisible(binding.additionalDetails.visibility == View.VISIBLE)
            }
        }
        var lastNavigateClick = 0L
        binding.navigateButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastNavigateClick > 1000L) {
                lastNavigateClick = SystemClock.elapsedRealtime()
                stationDetailPresenter.onNavigateTo()
            }
        }

        var lastHomeStationClick = 0L
        binding.homeStationCheck.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastHomeStationClick > 1000L) {
                lastHomeStationClick = SystemClock.elapsedRealtime()
                // isChecked has already toggled when the listener runs, so it is the new state. A
                // tap swallowed by the one-second guard has its toggle undone.
                val selected = binding.homeStationCheck.isChecked
                if (selected) homeStationPresenter.onHomeStationSelected()
                else if(!selected) homeStationPresenter.onHomeStationUnselected()
            } else {
                binding.homeStationCheck.isChecked = !binding.homeStationCheck.isChecked
            }
        }

        // Fires on every layout pass of the sheet, so the listener follows size changes that
        // involve no slide.
        binding.bottomSheet.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            reportHeight()
        }
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                reportHeight()
            }

            // Reaching HIDDEN calls onClose only if a drag began and the sheet did not reach
            // EXPANDED first. A hide from hideScreen without a drag only reports height 0.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        sheetExpanded = true
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        heightChangeListener?.invoke(0, 0)
                        if(sheetExpanded) {
                            sheetExpanded = false
                            stationDetailPresenter.onClose()
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        sheetExpanded = false
                    }
                    else -> {
                        // Runs for every other state, for example collapsed or settling.
                        prepareFragment()
                    }
                }
            }
        })
    }

    private fun hideSheetInitially() {
        hideScreen()
    }

    override fun setProceedButtonText(isAvailableStation: Boolean) {
        binding.proceedButton.text = if (isAvailableStation) {
            resources.getString(R.string.proceed)
        } else {
            resources.getString(R.string.unavailable)
        }
    }

    override fun showContent() {
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun showStation(station: VehicleStation) {
        // Zero bicycles selects the empty color and any other count selects the available color.
        val occupancyColor = when (station.currentBicycles == 0) {
            true -> R.color.occupancy_empty
            false -> R.color.occupancy_available
        }
        // Builds text such as "#3 / 10" before formatAsOccupancy applies the chosen color.
        binding.stationOccupancy.text =
            ("#${station.currentBicycles}" + " / ${station.maxCapacity}")
                .formatAsOccupancy(resources, occupancyColor)
        binding.stationOccupancy.setCompoundDrawablesWithIntrinsicBounds(StationIcons.iconFor(station.stationType), 0, 0, 0)
        binding.stationName.text = station.name
        binding.picture.loadUrlImage(station.imageUrl)

        binding.address.text = station.address
        // When details exist, only the clickable row is shown here. Whether the text itself is
        // visible is left to showLoading and hideLoading.
        if (station.additionalDetails.isNullOrBlank()) {
            binding.additionalDetailsClickable.hide()
            binding.additionalDetails.hide()
        } else {
            binding.additionalDetailsClickable.show()
            binding.additionalDetails.text = station.additionalDetails
        }
    }

    override fun showNoAvailability() {
        // getString and childFragmentManager need an attached fragment, so the dialog is skipped
        // when not added. The same guard is used in showReservationSuccess and showClosed.
        if (!isAdded) return
        val dialog = ActionDialogFragment.newInstance(
            title = getString(R.string.upcoming_overlapping_bookings_title),
            subtitle = getString(R.string.upcoming_overlapping_bookings_message),
            action = getString(R.string.general_dialog_button_understood)
        )
        // All three dialogs share the ActionDialogFragment tag.
        childFragmentManager.beginTransaction().add(
            dialog,
            tagFor(ActionDialogFragment::class)
        ).commit()
    }

    override fun showReservationSuccess() {
        if (!isAdded) return
        val dialog = ActionDialogFragment.newInstance(
            title = getString(R.string.upcoming_vehicles_available_title),
            subtitle = getString(R.string.upcoming_vehicles_available_message),
            action = getString(R.string.general_dialog_button_understood)
        )
        childFragmentManager.beginTransaction().add(
            dialog,
            tagFor(ActionDialogFragment::class)
        ).commit()
    }

    override fun showError() {
        showErrorDialog()
    }

    override fun showLoading() {
        // Collapsed state: the details are hidden and the chevron points down.
        binding.additionalDetails.hide()
        binding.additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_down, null), null)
    }

    override fun hideLoading() {
        binding.additionalDetails.show()
        // Expanded state: the details are shown and the chevron points up.
        binding.additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_up, null), null)
    }

    override fun hideScreen() {
        // Drives the sheet to STATE_HIDDEN, which triggers the (0, 0) height report in
        // onStateChanged.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showClosed() {
        if (!isAdded) return
        val dialog = ActionDialogFragment.newInstance(
            title = getString(R.string.upcoming_start_date_too_far_title),
            subtitle = getString(R.string.upcoming_start_date_too_far_message),
            action = getString(R.string.general_dialog_button_understood)
        )
        childFragmentManager.beginTransaction().add(
            dialog,
            tagFor(ActionDialogFragment::class)
        ).commit()
    }

    override fun showScreen(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        StationSheetBinding.inflate(inflater, container, false)

    override fun showProceedDisabled() {
        // The disabled state shows the occupancy row, and showProceedEnabled hides it.
        binding.stationOccupancy.show()
    }

    override fun showProceedEnabled() {
        binding.stationOccupancy.hide()
    }

    override fun hideScheduledTiming() {
        // The home-station checkbox is shown and hidden together with the scheduled-timing state.
        binding.homeStationCheck.hide()
    }

    override fun showScheduledTimingMessage() {
        binding.homeStationCheck.show()
    }

    override fun showHomeStationSelected() {
        // Setting isChecked from code does not fire the click listener, so the presenter is not
        // called back.
        binding.homeStationCheck.isChecked = true
    }

    override fun showHomeStationUnselected() {
        binding.homeStationCheck.isChecked = false
    }
}
