/*
 * Shows one vehicle station in a bottom sheet: its occupancy, name, picture, address, optional
 * details, its vehicles and a home-station checkbox. Two presenters drive the sheet through the
 * View callbacks below, and taps go back to them. The expand, collapse and hide states of the
 * BottomSheetBehavior decide when the screen closes. Sheet height changes are reported to the
 * callback passed to create. initViews hides the sheet first, wires the list, and only then
 * attaches the presenters, so their first calls find a ready adapter.
 */
package app.stations.vehicles

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BindingFragment
import app.booking.model.VehicleStation
import app.ext.loadUrlImage
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.stations.di.container
import app.ui.decoration.DividerDecoration
import app.ui.decoration.SpacingItemDecoration
import app.ui.extensions.hide
import app.ui.extensions.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.StationsSheetBinding
import formatting.formatAsOccupancy
import icons.StationIcons
import org.kodein.di.instance
import navigation.CacheEntry
import result.Result
import result.ResultFactory
import seat.code.galnotec.R
import stations.presentation.HomeStationPresenter
import stations.presentation.VehicleSelectionPresenter
import vehicle.list.VehicleAdapter

/**
 * Create it through Factory.create so heightCallback is set; the no-argument constructor leaves
 * the height reports with no callback.
 */
class VehicleSelectionSheet : BindingFragment<StationsSheetBinding>(R.layout.stations_sheet),
    VehicleSelectionPresenter.View, HomeStationPresenter.HomeStationView {


    private val presenter: VehicleSelectionPresenter by container.instance()
    private val homeStationPresenter: HomeStationPresenter by container.instance()
    /**
     * Receives the fragment's context, which may be null, and the command that navigate() gets
     * from the presenter.
     */
    private val navigate: Function2<Context?, Function1<String, CacheEntry>, Unit> by container.instance()
    /**
     * Looked up again from sheetContainer on each access, so it is only usable while the binding
     * exists.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.sheetContainer)
    // Set while the user drags the sheet, so that hiding it by hand closes the screen
    private var sheetOpen: Boolean = false
    /**
     * Assigned in setupRecyclerView; showStationInfo, showVehicleId and the select button depend
     * on that having run first.
     */
    private lateinit var adapter: VehicleAdapter
    private var heightCallback: Function2<Int, Int, Unit>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StationsSheetBinding {
        return StationsSheetBinding.inflate(inflater, container, false)
    }

    /**
     * Always returns success in the shown code, so callers always go on to their list or empty
     * layout.
     */
    @SuppressLint("SetTextI18n")
    private fun bindStation(station: VehicleStation): Result<Nothing, Unit> {
        val sheet = binding

        // For 3 of 10 bicycles this gives "#3 / 10"; with 0 bicycles the empty colour is used
        // instead of the available one.
        val stationCapacity = "#" + station.currentBicycles + " / " + station.maxCapacity
        val capacityColor =
            if (station.currentBicycles == 0) R.color.station_empty else R.color.station_available

        sheet.capacity.setText(stationCapacity.formatAsOccupancy(this.resources, capacityColor))

        sheet.capacity.setCompoundDrawablesWithIntrinsicBounds(
            StationIcons.iconFor(station.stationType), 0, 0, 0
        )

        sheet.stationName.setText(station.name)
        sheet.picture.loadUrlImage(station.imageUrl)
        sheet.stationAddress.setText(station.address)

        // A null or blank text hides both the tap target and the text. Otherwise only the tap
        // target is shown, and the text keeps its visibility for the loading toggle.
        if (station.additionalDetails.isNullOrBlank()) {
            sheet.additionalDetailsClickable.hide()
            sheet.additionalDetails.hide()
        } else {
            sheet.additionalDetailsClickable.show()
            sheet.additionalDetails.setText(station.additionalDetails)
        }

        return ResultFactory.success<Unit>(Unit)
    }

    private fun reportSheetHeight(): Unit? {
        val sheet: StationsSheetBinding = binding
        // A container measured at 800 with its top at 300 reports 500. With no callback the method
        // returns null and reports nothing.
        val top: Int = sheet.sheetContainer.measuredHeight - sheet.sheetContainer.top
        val callback = heightCallback
        if (callback != null) {
            callback.invoke(top, 0)
            return Unit
        }
        return null
    }

    override fun afterViewCreated() {
        val sheet: StationsSheetBinding = binding

        // Each listener ignores taps that follow the previous one within a second
        var lastDetailsClick = 0L
        // Passes whether the details text is visible (View.VISIBLE is 0) to the presenter, which
        // decides between showLoading and hideLoading.
        sheet.additionalDetailsClickable.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastDetailsClick > 1000L) {
                lastDetailsClick = SystemClock.elapsedRealtime()
                presenter.setProgressVisible(sheet.additionalDetails.visibility == 0)
            }
        }
        var lastSelectClick = 0L
        // The tap is dropped when no vehicle is selected in the adapter.
        sheet.selectVehicle.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastSelectClick > 1000L) {
                lastSelectClick = SystemClock.elapsedRealtime()
                val selectedVehicle = adapter.findSelectedVehicle()
                if (selectedVehicle != null) {
                    presenter.onVehicleReservationPressed(selectedVehicle)
                }
            }
        }
        var lastHomeStationClick = 0L
        // A tap at 5600 ms after one at 5000 ms is within the second and is ignored.
        sheet.homeStationCheck.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastHomeStationClick > 1000L) {
                lastHomeStationClick = SystemClock.elapsedRealtime()
                val isChecked = sheet.homeStationCheck.isChecked()

                if (isChecked) {
                    homeStationPresenter.onHomeStationSelected()
                } else if (!isChecked) {
                    homeStationPresenter.onHomeStationUnselected()
                }
            } else {
                // The checkbox has already toggled itself on the ignored tap, so this flips it
                // back and leaves the presenter's state and the box in step.
                sheet.homeStationCheck.isChecked = !sheet.homeStationCheck.isChecked
            }
        }
        // Reports height on every layout pass, for example when content binding changes the
        // sheet's size without a slide.
        sheet.sheetContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            reportSheetHeight()
        }


        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // 1 is STATE_DRAGGING, 3 is STATE_EXPANDED and 5 is STATE_HIDDEN. Only a hide
                    // reached after a drag, with no expand in between, calls onClose; a hide set
                    // from code reports height 0 only.
                    1 -> sheetOpen = true
                    3 -> sheetOpen = false
                    5 -> {
                        val callback = heightCallback
                        if (callback != null) {
                            callback.invoke(0, 0)
                        }
                        if (sheetOpen) {
                            sheetOpen = false
                            presenter.onClose()
                        }
                    }
                    else -> this@VehicleSelectionSheet.prepareFragment()
                }
            }

            // Keeps the reported height following the sheet while it moves.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                reportSheetHeight()
            }
        })
    }

    override fun initViews(bundle: Bundle?) {
        // Starts hidden. sheetOpen is still false, so this hide does not trigger onClose.
        closeScreen()
        setupRecyclerView()
        // A null bundle marks a fresh start rather than a restored one, and both presenters are
        // told which it is.
        presenter.attachView(this, bundle == null)
        homeStationPresenter.attachView(this, bundle == null)
    }

    private fun setupRecyclerView(): Unit? {
        val sheet: StationsSheetBinding = binding
        val context = this.context

        // Orientation 1 is vertical, not reversed.
        val linearLayoutManager = LinearLayoutManager(context, 1, false)
        val horizontalMargin = this.resources.getDimension(R.dimen.vehicle_spacing_horizontal).toInt()
        val verticalMargin = this.resources.getDimension(R.dimen.vehicle_spacing_vertical).toInt()
        val spacingDecoration = SpacingItemDecoration(horizontalMargin, verticalMargin)

        // Taps on a vehicle go straight to the presenter; the adapter keeps the selection read by
        // the select button.
        adapter = VehicleAdapter(onVehiclePressed = presenter::onVehicleSelected)

        sheet.vehicleList.setLayoutManager(linearLayoutManager)
        sheet.vehicleList.addItemDecoration(spacingDecoration)
        sheet.vehicleList.setAdapter(adapter)

        // The divider needs a non-null context; without one the method returns null and the list
        // has spacing only.
        val context2 = getContext()
        return if (context2 != null) {
            // Be able to draw dividers between elements
            sheet.vehicleList.addItemDecoration(DividerDecoration(context2))

            Unit
        } else {
            null
        }
    }

    /**
     * Hides the details text and shows the expand arrow.
     */
    override fun showLoading() {
        val sheet = binding

        sheet.additionalDetails.hide()

        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_details_expand, null)
        sheet.additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Shows the details text and shows the collapse arrow.
     */
    override fun hideLoading() {
        val sheet = binding

        sheet.additionalDetails.show()

        val drawable = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_details_collapse, null)
        sheet.additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Vehicles are given to the adapter before the header is bound, then the list layout replaces
     * the empty state.
     */
    override fun showStationInfo(station: VehicleStation) {
        adapter.setVehicles(station.vehicles)

        when (this.bindStation(station)) {
            is Result.Success -> this.showStationList()
            is Result.Failure -> {
            }
        }
    }

    /**
     * Binds the same header but keeps the adapter's previous vehicles and shows the empty state
     * instead.
     */
    override fun showEmptyStation(station: VehicleStation) {
        when (this.bindStation(station)) {
            is Result.Success -> this.showEmptyState()
            is Result.Failure -> {
            }
        }
    }

    /**
     * Hides the select button and list and shows the empty view; showStationList is its exact
     * inverse.
     */
    private fun showEmptyState(): Result<Nothing, Unit> {
        val sheet = binding

        sheet.selectVehicle.visibility = View.GONE
        sheet.vehiclesContent.visibility = View.GONE
        sheet.emptyState.visibility = View.VISIBLE

        return ResultFactory.success<Unit>(Unit)
    }

    private fun showStationList(): Result<Nothing, Unit> {
        val sheet = binding

        sheet.selectVehicle.visibility = View.VISIBLE
        sheet.vehiclesContent.visibility = View.VISIBLE
        sheet.emptyState.visibility = View.GONE

        return ResultFactory.success<Unit>(Unit)
    }

    /**
     * The home-station checkbox is shown only while scheduled timing applies.
     */
    override fun hideScheduledTiming() {
        binding.homeStationCheck.hide()
    }

    override fun showScheduledTimingMessage() {
        binding.homeStationCheck.show()
    }

    /**
     * Marks the vehicle with this id as selected in the adapter, which the select button then
     * reads.
     */
    override fun showVehicleId(vehicleId: String) {
        adapter.selectVehicle(vehicleId)
    }

    override fun showHomeStationUnselected() {
        binding.homeStationCheck.isChecked = false
    }

    /**
     * Sets the box without going through the click listener, so the presenter is not called back.
     */
    override fun showHomeStationSelected() {
        binding.homeStationCheck.isChecked = true
    }

    override fun navigate(command: Function1<String, CacheEntry>) {
        navigate.invoke(getContext(), command)
    }

    /**
     * STATE_EXPANDED (3) is set from within the block passed to runIfNotExpanded.
     */
    override fun resetView() {
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = 3
        }
    }

    /**
     * STATE_HIDDEN (5) fires the hidden branch above, which reports height 0, 0.
     */
    override fun closeScreen() {
        bottomSheet.state = 5
    }

    companion object Factory {
        /**
         * The callback gets the visible sheet height and 0 while shown, and 0, 0 when hidden.
         */
        fun create(onHeightChange: Function2<Int, Int, Unit>): VehicleSelectionSheet {
            val fragment = VehicleSelectionSheet()
            fragment.heightCallback = onHeightChange
            return fragment
        }
    }
}
