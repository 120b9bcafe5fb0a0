package app.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseLayoutFragment
import app.booking.dates.BookingDatesWidget
import app.motorbike.di.motorbikeDi
import app.stations.vehicles.StationDetailSheet
import app.stations.vehicles.VehicleSelectionSheet
import app.velsabex.VelsaBexFragment
import bicycle.detail.BicycleDetailSheet
import beldelin.map.view.BeldeLinMapFragment
import beldelin.map.view.MapAction
import app.evnorio.CarReservationSheetFragment
import belterix.BicycleReservationSheetFragment
import bicycle.sysara.view.BicycleSysaRaFragment
import detailsheet.view.MotorcycleDetailSheetView
import motorcycle.reservationsheet.view.MotorcycleReservationSheetFragment
import motorcycle.sysara.ui.SysaRaFragment
import org.kodein.di.instance
import presentation.BicycleComposerPresenter
import presentation.CarComposerPresenter
import presentation.MotorcycleComposerPresenter
import presentation.PollingPresenter
import presentation.StationComposerPresenter
import presentation.TripDatesWidgetPresenter
import seat.code.galnotec.R
import valsavio.ValsaVioFragment

/**
 * The map area of the main screen: it hosts the map and the sheet shown over it, and passes menu
 * taps back through the callback given to create. It is the view of the composer presenters, which
 * tell it, from the main state, which sheet to show, and of the trip dates widget's composer.
 */
class MainMapFragment : BaseLayoutFragment(R.layout.fragment_main_map),
    StationComposerPresenter.StationComposerView, CarComposerPresenter.CarComposerView,
    MotorcycleComposerPresenter.MotorcycleView, BicycleComposerPresenter.BicycleComposerView,
    TripDatesWidgetPresenter.TripDatesWidgetView {

    private var onMenuButtonClicked: (() -> Unit)? = null

    private val stationComposerPresenter: StationComposerPresenter by motorbikeDi.instance()
    private val carComposerPresenter: CarComposerPresenter by motorbikeDi.instance()
    private val motorcycleComposerPresenter: MotorcycleComposerPresenter by motorbikeDi.instance()
    private val bicycleComposerPresenter: BicycleComposerPresenter by motorbikeDi.instance()
    private val tripDatesWidgetPresenter: TripDatesWidgetPresenter by motorbikeDi.instance()
    // Runs the booking polling service while the map is started (J48).
    private val pollingPresenter: PollingPresenter by motorbikeDi.instance()

    /** The hosted map, once the view is created. */
    val mapFragment: BeldeLinMapFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.main_map_container) as? BeldeLinMapFragment else null

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.main_map_menu_button).setOnClickListener {
            onMenuButtonClicked?.invoke()
        }
        // On a restore the map fragment comes back by itself, without the action listener of a
        // fresh one.
        if (childFragmentManager.findFragmentById(R.id.main_map_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.main_map_container, BeldeLinMapFragment.newInstance(::onMapAction))
                .commitNow()
        }
        stationComposerPresenter.attachView(this, savedInstanceState == null)
        carComposerPresenter.attachView(this, savedInstanceState == null)
        motorcycleComposerPresenter.attachView(this, savedInstanceState == null)
        bicycleComposerPresenter.attachView(this, savedInstanceState == null)
        tripDatesWidgetPresenter.attachView(this, savedInstanceState == null)
        pollingPresenter.attachView(this, savedInstanceState == null)
    }

    /**
     * A station was chosen: its details sheet and its vehicle list. Each sheet shows itself only
     * for its own step (details, then the vehicle list after Proceed).
     */
    override fun showComposer() = showSheets(
        STATION_DETAIL_SHEET to { StationDetailSheet.create(::onSheetHeightChange) },
        VEHICLE_SELECTION_SHEET to { VehicleSelectionSheet.create(::onSheetHeightChange) },
    )

    // A shared vehicle was chosen: its details sheet, by vehicle type.
    override fun showCarSharingError() = showSheets(CAR_DETAIL_SHEET to { ValsaVioFragment.create(::onSheetHeightChange) })
    override fun onNotSharing() = showSheets(MOTORCYCLE_DETAIL_SHEET to { MotorcycleDetailSheetView.create(::onSheetHeightChange) })
    override fun showSharingError() = showSheets(BICYCLE_DETAIL_SHEET to { BicycleDetailSheet.newInstance(::onSheetHeightChange) })

    // A booked vehicle's reservation sheet, by vehicle type (J27).
    override fun onSharingStarted() = showSheets(MOTORCYCLE_RESERVATION_SHEET to { MotorcycleReservationSheetFragment.create(::onSheetHeightChange) })
    override fun showCarSharingActive() = showSheets(CAR_RESERVATION_SHEET to { CarReservationSheetFragment.newInstance(::onSheetHeightChange) })
    override fun showSharingActive() = showSheets(BICYCLE_RESERVATION_SHEET to { BicycleReservationSheetFragment.newInstance(::onSheetHeightChange) })

    // The trip sheets are not in the build yet (J32).
    override fun showCarSharingEnded() = Unit
    // A started or paused motorcycle trip's sheet (J32b).
    override fun onSharingEnded() = showSheets(MOTORCYCLE_TRIP_SHEET to { SysaRaFragment.newInstance(::onSheetHeightChange) })
    // A started or paused bicycle trip's sheet (J32c).
    override fun showSharingEnded() = showSheets(BICYCLE_TRIP_SHEET to { BicycleSysaRaFragment.create(::onSheetHeightChange) })
    // A started or paused trip's toolbar over the map (J32d): it shows and hides itself by the main state.
    override fun onComplete() {
        if (!isAdded || childFragmentManager.findFragmentByTag(TRIP_TOOLBAR) != null) return
        childFragmentManager.beginTransaction()
            .add(R.id.main_map_toolbar_container, VelsaBexFragment.create { onMenuButtonClicked?.invoke() }, TRIP_TOOLBAR)
            .commitNow()
    }

    // Scheduled sharing services choose their trip dates on the widget over the map.
    override fun showTripDatesWidget() {
        if (!isAdded || childFragmentManager.findFragmentByTag(DATES_WIDGET) != null) return
        childFragmentManager.beginTransaction()
            .add(R.id.main_map_dates_widget_container, BookingDatesWidget.create(), DATES_WIDGET)
            .commit()
    }

    override fun hideWidget() {
        if (!isAdded) return
        val widget = childFragmentManager.findFragmentByTag(DATES_WIDGET) ?: return
        childFragmentManager.beginTransaction().remove(widget).commit()
    }

    // The map shows no trip dates beside the widget's own.
    override fun hideTripDatesContent() = Unit

    /**
     * Puts [sheets] (tag to factory) in the sheet container in place of any other sheet there; a
     * sheet that is already shown is kept as it is.
     */
    private fun showSheets(vararg sheets: Pair<String, () -> Fragment>) {
        if (!isAdded) return
        val tags = sheets.map { it.first }
        val transaction = childFragmentManager.beginTransaction()
        sheetsShown().filter { it.tag !in tags }.forEach { transaction.remove(it) }
        sheets.filter { (tag, _) -> childFragmentManager.findFragmentByTag(tag) == null }
            .forEach { (tag, create) -> transaction.add(R.id.main_map_sheet_container, create(), tag) }
        transaction.commit()
    }

    // The map keeps its size under a sheet, so a sheet's height changes nothing here.
    private fun onSheetHeightChange(height: Int, offset: Int) = Unit

    // A map gesture closes the sheet shown over the map.
    private fun onMapAction(action: MapAction) {
        when (action) {
            MapAction.Back -> closeSheet()
            MapAction.CenterUser -> Unit
        }
    }

    private fun closeSheet() {
        if (!isAdded) return
        val sheets = sheetsShown()
        if (sheets.isEmpty()) return
        val transaction = childFragmentManager.beginTransaction()
        sheets.forEach { transaction.remove(it) }
        transaction.commit()
    }

    private fun sheetsShown(): List<Fragment> =
        childFragmentManager.fragments.filter { it.id == R.id.main_map_sheet_container }

    companion object {
        private const val STATION_DETAIL_SHEET = "station_detail_sheet"
        private const val VEHICLE_SELECTION_SHEET = "vehicle_selection_sheet"
        private const val CAR_DETAIL_SHEET = "car_detail_sheet"
        private const val MOTORCYCLE_DETAIL_SHEET = "motorcycle_detail_sheet"
        private const val BICYCLE_DETAIL_SHEET = "bicycle_detail_sheet"
        private const val DATES_WIDGET = "booking_dates_widget"
        private const val MOTORCYCLE_RESERVATION_SHEET = "motorcycle_reservation_sheet"
        private const val CAR_RESERVATION_SHEET = "car_reservation_sheet"
        private const val BICYCLE_RESERVATION_SHEET = "bicycle_reservation_sheet"
        private const val MOTORCYCLE_TRIP_SHEET = "motorcycle_trip_sheet"
        private const val TRIP_TOOLBAR = "trip_toolbar"
        private const val BICYCLE_TRIP_SHEET = "bicycle_trip_sheet"

        fun create(onMenuButtonClicked: () -> Unit): MainMapFragment {
            // The callback lives only in this field, not in arguments, so a fragment recreated by
            // the system has none and menu taps do nothing.
            return MainMapFragment().apply { this.onMenuButtonClicked = onMenuButtonClicked }
        }
    }
}
