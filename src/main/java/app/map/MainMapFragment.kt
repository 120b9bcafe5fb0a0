package app.map

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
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
import app.booking.preparation.PreparationSheetFragment
import app.ext.showErrorDialog
import app.ext.showLocationOffDialog
import app.map.centering.CenteringMode
import app.map2.GeoPoint
import app.permission.LocationPermission
import app.permissions.PermissionChecker
import app.lordetix.CarLordeTixFragment
import app.lordetix.view.LordeTixFragment
import bicycle.lordetix.BicycleLordeTixFragment
import app.mimeza.CarSysaRaFragment
import belterix.BicycleReservationSheetFragment
import bicycle.sysara.view.BicycleSysaRaFragment
import detailsheet.view.MotorcycleDetailSheetView
import motorcycle.reservationsheet.view.MotorcycleReservationSheetFragment
import motorcycle.sysara.ui.SysaRaFragment
import org.kodein.di.instance
import presentation.BicycleComposerPresenter
import presentation.BookingPreparationComposerPresenter
import presentation.MainComposerPresenter
import documents.presenter.MainServiceComposerPresenter
import result.Result
import result.ResultFactory
import presentation.CarComposerPresenter
import presentation.MotorcycleComposerPresenter
import presentation.PollingPresenter
import presentation.ScanQRComposerPresenter
import presentation.RidePlannerComposerPresenter
import presentation.AlvaLinComposerPresenter
import app.alvalin.bookingready.BookingReadySheetFragment
import app.valvovan.ValvoVanSheet
import alvalin.form.JalraRiaFragment
import presentation.StationComposerPresenter
import presentation.TorreTixComposerPresenter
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
    TripDatesWidgetPresenter.TripDatesWidgetView, ScanQRComposerPresenter.ScanQRComposerView,
    BookingPreparationComposerPresenter.BookingPreparationComposerView, RidePlannerComposerPresenter.RidePlannerComposerView,
    AlvaLinComposerPresenter.AlvaLinComposerView, MainComposerPresenter.MainComposerView, TorreTixComposerPresenter.TorreTixView {

    private var onMenuButtonClicked: (() -> Unit)? = { (parentFragment as? MainServiceComposerPresenter.PresenterView)?.openMenu() }

    private val stationComposerPresenter: StationComposerPresenter by motorbikeDi.instance()
    private val carComposerPresenter: CarComposerPresenter by motorbikeDi.instance()
    private val motorcycleComposerPresenter: MotorcycleComposerPresenter by motorbikeDi.instance()
    private val bicycleComposerPresenter: BicycleComposerPresenter by motorbikeDi.instance()
    private val tripDatesWidgetPresenter: TripDatesWidgetPresenter by motorbikeDi.instance()
    private val bookingPreparationComposerPresenter: BookingPreparationComposerPresenter by motorbikeDi.instance()
    // Runs the booking polling service while the map is started.
    private val pollingPresenter: PollingPresenter by motorbikeDi.instance()
    // The scan button, for a service that starts trips by QR code.
    private val scanQRComposerPresenter: ScanQRComposerPresenter by motorbikeDi.instance()
    private val navigate by motorbikeDi.instance<(android.content.Context?, (String) -> navigation.CacheEntry) -> Unit>()
    // Ride hailing: stops picked on the map open the request form.
    private val ridePlannerComposerPresenter: RidePlannerComposerPresenter by motorbikeDi.instance()
    // The requested ride's sheets.
    private val alvaLinComposerPresenter: AlvaLinComposerPresenter by motorbikeDi.instance()
    // The user's own location on the map, and the location and Bluetooth permissions.
    private val mainComposerPresenter: MainComposerPresenter by motorbikeDi.instance()
    private val permissionChecker: PermissionChecker by motorbikeDi.instance()
    private var centering: CenteringMode? = null
    // The damage-report button, shown while a vehicle is chosen, booked or in a trip.
    private val torreTixComposerPresenter: TorreTixComposerPresenter by motorbikeDi.instance()
    private val permissionsRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        mainComposerPresenter.onPermissionsResult(it)
    }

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
        bookingPreparationComposerPresenter.attachView(this, savedInstanceState == null)
        pollingPresenter.attachView(this, savedInstanceState == null)
        requireView().findViewById<View>(R.id.main_map_scan_qr_button).setOnClickListener { scanQRComposerPresenter.onScanClicked() }
        scanQRComposerPresenter.attachView(this, savedInstanceState == null)
        ridePlannerComposerPresenter.attachView(this, savedInstanceState == null)
        alvaLinComposerPresenter.attachView(this, savedInstanceState == null)
        mainComposerPresenter.attachView(this, savedInstanceState == null)
        requireView().findViewById<View>(R.id.main_map_locate_button).setOnClickListener { mainComposerPresenter.onUserLocationCentered() }
        requireView().findViewById<View>(R.id.main_map_damage_report_button).setOnClickListener { torreTixComposerPresenter.refresh() }
        torreTixComposerPresenter.attachView(this, savedInstanceState == null)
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

    // The user's location: the map follows it when it may be used; otherwise the map stays
    // where it is, and the locate button shows, dimmed, that the location is unavailable.
    override fun locationPermissionResult(): Result<Unit, Unit> =
        permissionChecker.checkPermission(LocationPermission.LOCATION_FINE).fold(success = { ResultFactory.success(Unit) }, failure = { ResultFactory.failure(Unit) })
    override fun centeringMode() = centering
    override fun showLocationAvailable() { centering = CenteringMode.CENTERING_ON_USER; mapFragment?.enableMyLocation() }
    override fun showFallbackMap() { centering = CenteringMode.NOT_CENTERING; mapFragment?.disableMyLocation() }
    override fun clearMapMarkers() { mapFragment?.clearMarkers() }
    override fun showLocationError() { centering = CenteringMode.DISABLED; view?.findViewById<View>(R.id.main_map_locate_button)?.alpha = 0.5f }
    override fun hideLocationError() { view?.findViewById<View>(R.id.main_map_locate_button)?.alpha = 1f }
    override fun showMapCenter(point: GeoPoint) { mapFragment?.centerMapOn(point) }
    override fun showInitialState() { centering = CenteringMode.NOT_CENTERING }
    override fun showLocationDisabledPrompt() { showLocationOffDialog(R.string.main_map_location_off) }
    override fun showBluetoothPermissionRequired() { showErrorDialog(getString(R.string.main_map_bluetooth_required)) }
    override fun showLocationPermissionPrompt() = permissionsRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN))

    // A booking whose vehicle is being prepared: the preparation sheet.
    override fun showBookingPreparation() = showSheets(PREPARATION_SHEET to { PreparationSheetFragment.newInstance(::onSheetHeightChange) })

    // A booked vehicle's reservation sheet, by vehicle type.
    override fun onSharingStarted() = showSheets(MOTORCYCLE_RESERVATION_SHEET to { MotorcycleReservationSheetFragment.create(::onSheetHeightChange) })
        .also { showCountdown(MOTORCYCLE_COUNTDOWN) { LordeTixFragment.newInstance { onMenuButtonClicked?.invoke() } } }
    override fun showCarSharingActive() = showSheets(CAR_RESERVATION_SHEET to { CarReservationSheetFragment.newInstance(::onSheetHeightChange) })
        .also { showCountdown(CAR_COUNTDOWN) { CarLordeTixFragment.createFragment { onMenuButtonClicked?.invoke() } } }
    override fun showSharingActive() = showSheets(BICYCLE_RESERVATION_SHEET to { BicycleReservationSheetFragment.newInstance(::onSheetHeightChange) })
        .also { showCountdown(BICYCLE_COUNTDOWN) { BicycleLordeTixFragment.newInstance { onMenuButtonClicked?.invoke() } } }

    override fun showRidePlanner() = showSheets(RIDE_HAILING_FORM to { JalraRiaFragment.create(::onSheetHeightChange) })

    override fun showRideActive() = showSheets(RIDE_READY_SHEET to { BookingReadySheetFragment.create(::onSheetHeightChange) })
    override fun showRideInactive() = showSheets(RIDE_ACTIVE_SHEET to { ValvoVanSheet.create(::onSheetHeightChange) })

    // A started car trip's sheet (J32a).
    override fun showCarSharingEnded() = showSheets(CAR_TRIP_SHEET to { CarSysaRaFragment.create(::onSheetHeightChange) })
    // A started or paused motorcycle trip's sheet.
    override fun onSharingEnded() = showSheets(MOTORCYCLE_TRIP_SHEET to { SysaRaFragment.newInstance(::onSheetHeightChange) })
    // A started or paused bicycle trip's sheet (J32c).
    override fun showSharingEnded() = showSheets(BICYCLE_TRIP_SHEET to { BicycleSysaRaFragment.create(::onSheetHeightChange) })
    // A started or paused trip's toolbar over the map (J32d): it shows and hides itself by the main state.
    override fun onComplete() {
        if (!isAdded || childFragmentManager.findFragmentByTag(TRIP_TOOLBAR) != null) return
        childFragmentManager.beginTransaction()
            .add(R.id.main_map_toolbar_container, VelsaBexFragment.create { onMenuButtonClicked?.invoke() }, TRIP_TOOLBAR)
            .commitNowAllowingStateLoss()
    }

    // Scheduled sharing services choose their trip dates on the widget over the map.
    override fun showTripDatesWidget() {
        if (!isAdded || childFragmentManager.findFragmentByTag(DATES_WIDGET) != null) return
        childFragmentManager.beginTransaction()
            .add(R.id.main_map_dates_widget_container, BookingDatesWidget.create(), DATES_WIDGET)
            .commitAllowingStateLoss()
    }

    override fun hideWidget() {
        if (!isAdded) return
        val widget = childFragmentManager.findFragmentByTag(DATES_WIDGET) ?: return
        childFragmentManager.beginTransaction().remove(widget).commitAllowingStateLoss()
    }

    override fun onQRSelectionConfirmed() { view?.findViewById<View>(R.id.main_map_scan_qr_button)?.visibility = View.VISIBLE }
    override fun onQRSelectionRejected() { view?.findViewById<View>(R.id.main_map_scan_qr_button)?.visibility = View.GONE }
    // The scan button's route, and the damage report's link that a tap on its button resolves.
    override fun setLinkResolver(route: (String) -> navigation.CacheEntry) = navigate(context, route)
    override fun navigateToBookingDetails() { view?.findViewById<View>(R.id.main_map_damage_report_button)?.visibility = View.VISIBLE }
    override fun showTorreTixError() { view?.findViewById<View>(R.id.main_map_damage_report_button)?.visibility = View.GONE }

    // The map shows no trip dates beside the widget's own.
    override fun hideTripDatesContent() = Unit

    /**
     * Puts [sheets] (tag to factory) in the sheet container in place of any other sheet there; a
     * sheet that is already shown is kept as it is. The main state may change while this screen is
     * stopped (a trip starts on its own screen), so the sheets, countdown and toolbar that follow it
     * are committed allowing state loss: the main state shows them again after a restore.
     */
    private fun showSheets(vararg sheets: Pair<String, () -> Fragment>) {
        if (!isAdded) return
        val tags = sheets.map { it.first }
        val transaction = childFragmentManager.beginTransaction()
        sheetsShown().filter { it.tag !in tags }.forEach { transaction.remove(it) }
        sheets.filter { (tag, _) -> childFragmentManager.findFragmentByTag(tag) == null }
            .forEach { (tag, create) -> transaction.add(R.id.main_map_sheet_container, create(), tag) }
        transaction.commitAllowingStateLoss()
    }

    // A booked vehicle's countdown, over the map's menu button, whose taps it passes on.
    private fun showCountdown(tag: String, create: () -> Fragment) {
        if (!isAdded || childFragmentManager.findFragmentByTag(tag) != null) return
        childFragmentManager.beginTransaction().replace(R.id.main_map_countdown_container, create(), tag).commitAllowingStateLoss()
    }

    // The map keeps its size under a sheet, so a sheet's height changes nothing here.
    private fun onSheetHeightChange(height: Int, offset: Int) = Unit

    // A map gesture closes the sheet shown over the map.
    private fun onMapAction(action: MapAction) {
        when (action) {
            MapAction.Back -> closeSheet()
            MapAction.CenterUser -> mainComposerPresenter.onMapAction(action)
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
        private const val CAR_COUNTDOWN = "car_countdown"
        private const val PREPARATION_SHEET = "preparation_sheet"
        private const val MOTORCYCLE_COUNTDOWN = "motorcycle_countdown"
        private const val BICYCLE_COUNTDOWN = "bicycle_countdown"
        private const val MOTORCYCLE_TRIP_SHEET = "motorcycle_trip_sheet"
        private const val TRIP_TOOLBAR = "trip_toolbar"
        private const val RIDE_HAILING_FORM = "ride_hailing_form"
        private const val RIDE_READY_SHEET = "ride_ready_sheet"
        private const val RIDE_ACTIVE_SHEET = "ride_active_sheet"
        private const val CAR_TRIP_SHEET = "car_trip_sheet"
        private const val BICYCLE_TRIP_SHEET = "bicycle_trip_sheet"

        fun create(onMenuButtonClicked: () -> Unit): MainMapFragment {
            // The callback lives only in this field, not in arguments, so a fragment recreated by
            // the system has none and menu taps open the host's menu directly.
            return MainMapFragment().apply { this.onMenuButtonClicked = onMenuButtonClicked }
        }
    }
}
