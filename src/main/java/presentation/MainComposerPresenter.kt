/*
 * Decides, for a map screen, whether to follow the user's live location or fall back to a fixed
 * map view. It reacts to booking main-state events, location updates and view callbacks such as
 * permission results and map actions. Location counts as usable only when the view reports a
 * granted permission result and the device reports location available. Each failure carries a
 * LocationState, which picks the prompt to show. onStarted subscribes to both streams at most once
 * each, then shows the initial state. After that, each event re-runs the same usability check
 * before tracking is started or stopped.
 */
package presentation

import android.Manifest
import android.os.Build
import app.booking10.BookingEvent
import app.map.centering.CenteringMode
import app.device.AndroidVersion
import app.ext.noOpBinding
import app.map2.GeoPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import app.error.DataState
import logging.Logger
import app.domain.mainstate.ObserveMainStateUseCase
import beldelin.map.view.MapAction
import app.preferences2.SessionStorage
import mvp.presenter.LifecyclePresenter
import result.Result
import result.ResultFactory
import result.flatMap
import seat.code.galnotec.storage.model.HomeStationStorage
import app.tracking.LocationPresenterTracker
import app.lifecycle.BaseView
import app.usecase2.ObserveStateUseCase
import app.usecase2.ReadCacheUseCase
import app.usecase2.ReadDefaultsUseCase
import app.usecase2.WriteCacheUseCase

class MainComposerPresenter(
    private val isLocationAvailableUseCase: ReadCacheUseCase,
    private val locationPresenterTracker: LocationPresenterTracker,
    private val getLocationStreamUseCase: ObserveStateUseCase,
    private val startLocationTrackingUseCase: WriteCacheUseCase,
    private val stopLocationTrackingUseCase: ReadDefaultsUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val androidVersionProvider: AndroidVersion,
    private val sessionPreferences: SessionStorage
) : LifecyclePresenter<MainComposerPresenter.MainComposerView>() {

    /**
     * Holds the location stream subscription; the null checks in the subscribe methods use it and
     * mainStateJob so that repeated onStarted calls do not start duplicate collectors.
     */
    private var locationJob: Job? = null
    private var mainStateJob: Job? = null

    override fun onStarted() {
        // Subscribe to booking main state events
        subscribeToMainState()
        // Subscribe to location state events
        subscribeToLocationStream()
        // Show initial state
        view?.showInitialState()
    }

    private fun subscribeToMainState() {
        if (mainStateJob == null) {
            mainStateJob = bg {
                // Uses collect rather than collectLatest, so every main-state event reaches
                // centerUser. centerUser launches its own coroutine, so the collector does not
                // wait for the location check to finish.
                getMainStateStreamUseCase.stateFlow().collect { event ->
                    centerUser(event)
                }
            }
        }
    }

    private fun subscribeToLocationStream() {
        if (locationJob == null)
            locationJob = bg {
                // With collectLatest, a new location cancels any handling of the previous one that
                // is still in progress. Each location is then converted to a GeoPoint and centered
                // on the main scope.
                getLocationStreamUseCase.observe().collectLatest { location ->
                    launchInMainScope {
                        view?.showMapCenter(location.toLatLng())
                    }
                }
            }
    }

    /**
     * Collects info between business data and startLocationTracking,
     * if all information is available, then start location tracking
     * and show available state.
     */
    fun onUserLocationCentered() {
        launchInMainScope {
            locationPresenterTracker.trackCenterMap()

            // flatMap short-circuits. If the permission result fails, hasLocationAvailable is
            // never queried and the failure is LocationPermissionDenied. Only a granted permission
            // goes on to the device check, which may fail with LocationDisabled.
            resolveLocationState()
                .flatMap { hasLocationAvailable() }
                .fold(
                    success = {
                        startUserLocationTracking()
                        view?.showLocationTracking()
                    },
                    failure = { state ->
                        stopUserLocationTracking()
                        view?.showLocationUnavailable()

                        when (state) {
                            // LocationState is sealed with two objects, so these two branches
                            // cover every failure. Each branch shows its own prompt after tracking
                            // is stopped.
                            LocationState.LocationDisabled -> view?.showLocationDisabledPrompt()
                            LocationState.LocationPermissionDenied -> view?.showLocationPermissionPrompt()
                        }
                    }
                )
        }
    }

    /**
     * User click on the center map we should check permissions and updates and React accordingly
     * */
    fun onMapAction(mapAction: MapAction) {
        launchInMainScope {
            when (mapAction) {
                // Unlike onUserLocationCentered, this path records no tracker event. On failure it
                // neither stops tracking nor shows a specific prompt. All other map actions are
                // ignored.
                MapAction.CenterUser -> {
                    // Like onUserLocationCentered: when location is usable, tracking is started;
                    // only an unusable location shows the error.
                    resolveLocationState().flatMap { hasLocationAvailable() }.fold(
                        success = {
                            startUserLocationTracking()
                            view?.showLocationTracking()
                        },
                        failure = {
                            view?.showLocationError()
                        }
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Check if bluetooth permission was granted, and act accordingly
     * */
    fun onPermissionsResult(permissions: Map<String, Boolean>) {
        launchInMainScope {
            // Re-evaluates centering against the current main state first, since new permissions
            // may change the outcome. The Bluetooth check below does not wait for that centering
            // to finish, because centerUser launches its own coroutine.
            centerUserByCurrentMainState()
            checkBluetoothPermissions(permissions).fold(
                success = {
                    Logger.info("Bluetooth permissions granted for Android 11 or above")
                },
                failure = {
                    if (androidVersionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
                        view?.showBluetoothPermissionRequired()
                    } else {
                        this@MainComposerPresenter.noOpBinding()
                    }
                }
            )
        }
    }

    /**
     * Centers the map on the stored home station, if there is one
     */
    fun onMapAttached() {
        launchInMainScope {
            // Without a stored home station the coroutine returns early, and the map center is
            // left unchanged.
            val station = getHomeStation() ?: return@launchInMainScope
            val point = GeoPoint(station.latitude, station.longitude)
            view?.showMapCenter(point)
        }
    }

    /**
     * Centers the user for the current main state and returns that state.
     */
    private suspend fun centerUserByCurrentMainState(): BookingEvent = await {
        // Reads the flow's current value directly instead of collecting it, so this call handles
        // exactly one snapshot of the booking state.
        val mainState = getMainStateStreamUseCase.stateFlow().value
        centerUser(mainState)
        mainState
    }

    /**
     * Collects info between business data and startLocationTracking,
     * if any information is missing, then stop location tracking
     * and show error state.
     */
    private fun centerUser(mainState: BookingEvent) {
        launchInMainScope {
            // Example: the state is Idle and a home station is stored, so tracking stops and the
            // fallback map shows. With no home station, tracking starts. The detail, preparation
            // and reservation states always fall back.
            resolveLocationState().flatMap { hasLocationAvailable() }.fold(
                success = {
                    when (mainState) {
                        is BookingEvent.Idle -> {
                            launchInMainScope {
                                if (getHomeStation() == null) {
                                    // No home station: track the user's location
                                    startUserLocationTracking()
                                    view?.showLocationTracking()
                                } else {
                                    // Home station set: stop tracking the user's location
                                    stopUserLocationTracking()
                                    view?.showFallbackLocation()
                                }
                            }
                        }

                        is BookingEvent.MobilityOptionsDetail,
                        is BookingEvent.StationOptionsDetail,
                        is BookingEvent.PreparationStarted,
                        is BookingEvent.PreparationFinished,
                        is BookingEvent.ReservationReady -> {
                            launchInMainScope {
                                // Stop tracking location for user
                                stopUserLocationTracking()
                                view?.showFallbackLocation()
                            }
                        }

                        else -> {
                            launchInMainScope {
                                // A null view yields a null centering mode, which does not equal
                                // CENTERING_ON_USER, so tracking is stopped. Tracking continues
                                // only while the view reports that it is centering on the user.
                                if (view?.centeringMode() == CenteringMode.CENTERING_ON_USER) {
                                    // Keep tracking user location
                                    this@MainComposerPresenter.noOpBinding()
                                } else {
                                    // Stop tracking location for user
                                    stopUserLocationTracking()
                                    view?.showFallbackLocation()
                                }
                            }
                        }
                    }
                },
                failure = {
                    stopUserLocationTracking()
                    view?.showLocationUnavailable()
                }
            )
        }
    }

    /**
     * Runs the start call through bg and returns its result without waiting. Callers then update
     * the view right away, without waiting for the start to finish.
     */
    private fun startUserLocationTracking() = bg {
        startLocationTrackingUseCase.write()
    }

    /**
     * Counterpart of startUserLocationTracking; it is also run through bg and not awaited.
     */
    private fun stopUserLocationTracking() = bg {
        stopLocationTrackingUseCase.readDefaults()
    }

    /**
     * Checks for all the permission and update state
     * */
    private fun resolveLocationState(): Result<LocationState, Unit> {
        // Both a missing view and a null result from the view are treated as
        // LocationPermissionDenied. Any failure value from the view is discarded.
        val result = view?.locationPermissionResult()
        return result?.fold(
            success = {
                ResultFactory.success(Unit)
            },
            failure = {
                ResultFactory.failure(LocationState.LocationPermissionDenied)
            }
        ) ?: ResultFactory.failure(LocationState.LocationPermissionDenied)
    }

    /**
     * Checks whether location is available on the device
     * */
    private suspend fun hasLocationAvailable(): Result<LocationState, Unit> {
        return await {
            // Any failure from the availability read maps to LocationDisabled, and its own error
            // value is dropped.
            isLocationAvailableUseCase.read().fold(
                success = {
                    ResultFactory.success(Unit)
                },
                failure = {
                    ResultFactory.failure(LocationState.LocationDisabled)
                }
            )
        }
    }

    private fun checkBluetoothPermissions(permissions: Map<String, Boolean>): Result<Unit, Unit> {
        // Both permissions must be present and true. Example: a map holding only
        // BLUETOOTH_CONNECT=true returns null for BLUETOOTH_SCAN, and null is not equal to true,
        // so the result is failure.
        return if (permissions[Manifest.permission.BLUETOOTH_CONNECT] == true && permissions[Manifest.permission.BLUETOOTH_SCAN] == true) {
            ResultFactory.success(Unit)
        } else {
            ResultFactory.failure(Unit)
        }
    }

    /**
     * Reads the home station through await. A null result means none is stored, and both
     * centerUser and onMapAttached branch on that.
     */
    private suspend fun getHomeStation(): HomeStationStorage? = await {
        sessionPreferences.getHomeStation()
    }

    /**
     * Maps a location update's latitude and longitude to the GeoPoint that showMapCenter takes.
     */
    private fun DataState.toLatLng(): GeoPoint {
        return GeoPoint(latitude, longitude)
    }

    /**
     * Clears markers before showing the error, so the map is not left showing stale positions
     * while location is unusable.
     */
    private fun MainComposerView.showLocationUnavailable() {
        clearMapMarkers()
        showLocationError()
    }

    /**
     * Hides any location error before switching to the fallback map, so the two states are never
     * shown together.
     */
    private fun MainComposerView.showFallbackLocation() {
        hideLocationError()
        showFallbackMap()
    }

    /**
     * Hides any location error before showing the available state; this mirrors
     * showFallbackLocation.
     */
    private fun MainComposerView.showLocationTracking() {
        hideLocationError()
        showLocationAvailable()
    }

    /**
     * Failure reasons for the usability check: permission is checked first, then device
     * availability.
     */
    private sealed class LocationState {
        object LocationPermissionDenied : LocationState()
        object LocationDisabled : LocationState()
    }

    /**
     * The view owns both the permission result and the centering mode that this presenter reads. A
     * null from either method is treated as not granted or not centering on the user.
     */
    interface MainComposerView : BaseView {
        fun locationPermissionResult(): Result<Unit, Unit>?
        fun centeringMode(): CenteringMode?
        fun showBluetoothPermissionRequired()
        fun showLocationDisabledPrompt()
        fun showLocationPermissionPrompt()
        fun showLocationAvailable()
        fun showFallbackMap()
        fun clearMapMarkers()
        fun showLocationError()
        fun hideLocationError()
        fun showMapCenter(point: GeoPoint)
        fun showInitialState()
    }

    companion object
}
