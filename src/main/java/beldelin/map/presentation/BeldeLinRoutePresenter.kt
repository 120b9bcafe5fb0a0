/*
 * Draws a foot route on a map view, from the user's last known location to a selected vehicle,
 * station or booking target. Each time the view starts, a main-state subscription decides what to
 * do for each booking state. Detail states render the route once. Preparation and reservation
 * states start a ticker flow that reloads the booking and redraws on every tick. Any other state
 * clears the map. The one polling Job lives in routePolling, is replaced on every state emission
 * and is cancelled when the view stops. Each render chains location, route, polyline decoding and
 * a fresh main-state check before drawing and centering.
 */
package beldelin.map.presentation

import app.account.Modality
import app.analytics.Analytics
import app.analytics.event.MapEvent
import app.booking.model3.BookingStatus2
import app.booking.model3.BookingWithStation
import app.booking.model3.BookingWithVehicle
import app.booking.usecase.GetBookingWithStationUseCase
import app.booking.usecase.GetBookingWithVehicleUseCase
import app.booking10.BookingEvent
import app.config3.requireConfiguration
import concurrency.CoroutineHelper
import concurrency.tickerFlow
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.domain.mainstate.GetMainStateUseCase
import app.error.AppError
import logging.Logger
import app.map2.GeoPoint
import yw.decode
import result.Result
import result.ResultFactory
import result.flatMap
import result.map
import result.mapFailure
import app.route.model.Route
import app.route.model.RouteResult
import app.route.usecase.GetFootRouteUseCase
import app.tracking.Tracker
import app.usecase2.FetchItemsUseCase
import converters.toGeoPoint
import date.format.DurationFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvp.presenter.LifecyclePresenter
import app.vehicle.VehicleError
import app.lifecycle.BaseView

/**
 * The two ticker factories are constructor parameters, so the polling cadence can be swapped. By
 * default both tick at the configured ROUTE_REFRESH_POLLING_DELAY_MS.
 */
class BeldeLinRoutePresenter(
    private val backgroundScope: CoroutineScope,
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getFootRouteUseCase: GetFootRouteUseCase,
    private val getLastKnownLocationUseCase: FetchItemsUseCase,
    private val getBookingWithVehicleUseCase: GetBookingWithVehicleUseCase,
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val tracker: Tracker,
    private val timeFormatter: DurationFormatter,
    private val vehicleRouteTickerFlow: () -> Flow<Unit> = {
        CoroutineHelper.tickerFlow(requireConfiguration().ROUTE_REFRESH_POLLING_DELAY_MS)
    },
    private val stationRouteTickerFlow: () -> Flow<Unit> = {
        CoroutineHelper.tickerFlow(requireConfiguration().ROUTE_REFRESH_POLLING_DELAY_MS)
    },
) :
    LifecyclePresenter<BeldeLinRoutePresenter.View>(backgroundScope = backgroundScope) {

    // The presenter calls every method here only inside blocks passed to launchInMainScope, and
    // always through the nullable view, so a detached view turns the calls into no-ops.
    interface View : BaseView {
        /**
         * Show the route [polyline] with its formatted [duration].
         */
        fun showRouteAndDuration(polyline: List<GeoPoint>, duration: String)

        /**
         * Center the map so both [lastKnownPoint] and [targetPoint] are fully visible.
         */
        fun showUserToPoiBounds(lastKnownPoint: GeoPoint, targetPoint: GeoPoint)

        /**
         * The last known location could not be loaded, so center the map on [targetPoint] alone.
         */
        fun onCoordinateSelected(targetPoint: GeoPoint)

        /**
         * Remove any previously drawn route from the map.
         */
        fun clearRouteAndMarkers()

        /**
         * Render the route [polyline] together with its raw [duration] value.
         */
        fun drawRoutePolyline(polyline: List<GeoPoint>, duration: String)
    }

    // Kept as a property so it survives between main-state emissions and can be cancelled when
    // the view stops. Only one polling job is tracked at a time.
    private var routePolling: Job? = null

    // Each time the presenter becomes active (its view is started) it starts a new main-state
    // subscription. Going inactive (stopped) cancels any route polling.
    private fun onActiveChanged(active: Boolean) {
        if (active) {
            subscribeToMainState()
        } else {
            routePolling = stopRoutePolling(routePolling)
        }
    }

    override fun onStarted() = onActiveChanged(true)

    override fun onStopped() = onActiveChanged(false)

    private fun subscribeToMainState() {
        bg {
            // Each branch of the when yields either a new polling Job or null, and the also block
            // stores that value in routePolling. Any earlier job must therefore be cancelled in
            // the branch itself, or its handle would be lost.
            collectMainStateWithServiceUseCase.execute { mainState, userService ->
                when (mainState) {
                    is BookingEvent.MobilityOptionsDetail -> {
                        // Detail states render only once, with no polling, and pass
                        // isSelectedVehicle so the render also sends a MapEvent.
                        renderRoute(mainState.vehicleId, mainState.toMapItem(), isSelectedVehicle = true)
                        stopRoutePolling(routePolling)
                        null
                    }

                    is BookingEvent.StationOptionsDetail -> {
                        renderRoute(mainState.stationId, mainState.toMapItem(), isSelectedVehicle = true)
                        stopRoutePolling(routePolling)
                        null
                    }

                    is BookingEvent.PreparationStarted -> {
                        // The old job is cancelled before the new one starts, so at most one
                        // tracked poller reloads the booking at a time.
                        stopRoutePolling(routePolling)
                        startStationRoutePolling(mainState.bookingId)
                    }

                    is BookingEvent.PreparationFinished -> {
                        stopRoutePolling(routePolling)
                        startStationRoutePolling(mainState.bookingId)
                    }

                    is BookingEvent.ReservationReady ->{
                        stopRoutePolling(routePolling)
                        // A null userService or any other modality falls to else. That stores null
                        // and leaves the map without polling.
                        when(userService?.modality){
                            Modality.SHARING ->  startVehicleRoutePolling(mainState.bookingId)
                            Modality.RIDE_HAILING -> startStationRoutePolling(mainState.bookingId)
                            else -> null
                        }
                    }

                    else -> {
                        // States that show no route clear the map and drop polling.
                        removeRoute()
                        stopRoutePolling(routePolling)
                        null
                    }
                }.also { routePolling = it }
            }
        }
    }

    // Cancels the job passed in, not the field, and returns Nothing? so the call can stand as the
    // null value of a when branch or an assignment.
    private fun stopRoutePolling(routePolling: Job?): Nothing? {
        routePolling?.cancel()
        return null
    }

    private fun startVehicleRoutePolling(bookingId: String): Job {
        // The returned Job comes from launchIn on backgroundScope. Cancelling it through
        // stopRoutePolling ends the ticker collection.
        return vehicleRouteTickerFlow()
            .onEach {
                when (val result = getVehicleFromBookingId(bookingId)) {
                    is Result.Success -> {
                        renderRoute(
                            result.value.vehicleId,
                            result.value.toMapItem2(),
                        )
                    }

                    is Result.Failure -> {
                        // A failed lookup is only logged and not thrown, so it does not end the
                        // flow. The route is not redrawn on this tick.
                        Logger.error("Error getting vehicle Booking With Vehicle id: $bookingId")
                    }
                }
            }
            .launchIn(backgroundScope)
    }

    private fun startStationRoutePolling(bookingId: String): Job {
        return stationRouteTickerFlow()
            .onEach {
                // Same loop as vehicle polling, but the target point comes from the booking's
                // station.
                when (val result = getBookingWithStation(bookingId)) {
                    is Result.Success -> {
                        renderRoute(
                            result.value.stationId,
                            result.value.toMapItem(),
                        )
                    }

                    is Result.Failure -> {
                        Logger.error("Error getting vehicle Booking With Station id: $bookingId")
                    }
                }
            }
            .launchIn(backgroundScope)
    }

    private fun removeRoute() {
        launchInMainScope { view?.clearRouteAndMarkers() }
    }

    // id is used only in the analytics event. location is the target point both for the route and
    // for centering the map.
    private fun renderRoute(id: String, location: GeoPoint, isSelectedVehicle: Boolean = false) {
        launchInMainScope {
            // The state check runs after the route and decode awaits have finished. If the main
            // state has changed in the meantime, the result is discarded. Any failure in the chain
            // folds to null.
            val route: RouteWithPolyline? = getRoute(location)
                .flatMap { route -> decodePolyline(route.polyline).map { RouteWithPolyline(route, it) } }
                .flatMap { routeWithPolyline -> validStateForRenderRoute().map { routeWithPolyline } }
                .fold(success = { it }, failure = { null })

            if (route != null) {
                if (isSelectedVehicle) {
                    // The event carries the route duration only when a route was found. The
                    // failure branch below sends it without duration.
                    Analytics.track(
                        MapEvent(
                            "Main - Map",
                            id,
                            route.route.duration,
                            location.latitude,
                            location.longitude,
                        ),
                        tracker,
                    )
                }
                // The view gets the duration twice: as raw toString text here, and as minutes
                // formatted by timeFormatter on the next line.
                view?.drawRoutePolyline(route.polyline, route.route.duration.toString())
                view?.showRouteAndDuration(route.polyline, timeFormatter.formatMinutes(route.route.duration))
            } else {
                if (isSelectedVehicle) {
                    Analytics.track(
                        MapEvent(
                            "Main - Map",
                            id,
                            latitude = location.latitude,
                            longitude = location.longitude,
                        ),
                        tracker,
                    )
                }
                // Failure clears any stale route instead of leaving the previous one drawn.
                view?.clearRouteAndMarkers()
            }

            // Runs whether or not a route was drawn. It fetches the last known location again,
            // separately from the fetch inside getRoute.
            centerRouteInBounds(location)
        }
    }

    private suspend fun centerRouteInBounds(location: GeoPoint) {
        // With a location, the map fits both points. Without one, it centers on the target alone.
        when (val loc = getLastKnownLocation()) {
            is Result.Success -> view?.showUserToPoiBounds(loc.value, location)
            is Result.Failure -> view?.onCoordinateSelected(location)
        }
    }

    /**
     * Só renderiza a rota se o estado principal atual ainda for um dos estados que mostram rota.
     * Qualquer outro estado, ou uma falha ao obtê-lo, descarta o cálculo.
     */
    private suspend fun validStateForRenderRoute(): Result<Unit, Unit> =
        when (val mainState = getMainState()) {
            is Result.Success -> {
                val state = mainState.value
                // The listed states match the subscription branches that render or poll. So a poll
                // tick that lands after a switch to another state draws nothing.
                if (state is  BookingEvent.MobilityOptionsDetail ||
                    state is  BookingEvent.StationOptionsDetail ||
                    state is BookingEvent.PreparationStarted ||
                    state is BookingEvent.PreparationFinished ||
                    state is BookingEvent.ReservationReady) {
                    ResultFactory.success(Unit)
                } else {
                    ResultFactory.failure(Unit)
                }
            }

            is Result.Failure -> ResultFactory.failure(Unit)
        }

    // Both failure types collapse to Unit here. Only an AppError.SystemError gets logged; a route
    // failure stays silent.
    private suspend fun getRoute(location: GeoPoint): Result<Unit, Route> =
        getLastKnownLocation().flatMap { lastKnownLocation ->
            getFootRoute(lastKnownLocation, location)
        }.mapFailure { collector ->
            if (collector is AppError.SystemError) {
                Logger.error("Error getting last known Location ${collector.msg}")
            }
        }

    private suspend fun decodePolyline(polyline: String): Result<Unit, List<GeoPoint>> {
        return await {
            try {
                // Any exception from decode becomes failure(Unit), so a malformed polyline is
                // handled the same way as a missing route.
                ResultFactory.success(decode(polyline))
            } catch (e: Exception) {
                ResultFactory.failure(Unit)
            }
        }
    }

    private suspend fun getMainState(): Result<VehicleError, BookingEvent> {
        return await { getMainStateUseCase.getMainState() }
    }

    private suspend fun getLastKnownLocation(): Result<AppError, GeoPoint> {
        // The location is converted with toGeoPoint inside map, so a fetch failure passes through
        // unchanged as the AppError.
        return await { getLastKnownLocationUseCase.fetchItems().map { it.toGeoPoint() } }
    }

    private suspend fun getFootRoute(
        from: GeoPoint,
        to: GeoPoint,
    ): Result<RouteResult, Route> {
        return await { getFootRouteUseCase.execute(from, to) }
    }

    private suspend fun getVehicleFromBookingId(bookingId: String): Result<BookingStatus2, BookingWithVehicle> {
        return await { getBookingWithVehicleUseCase.execute(bookingId) }
    }

    private suspend fun getBookingWithStation(bookingId: String): Result<BookingStatus2, BookingWithStation> {
        return await { getBookingWithStationUseCase.execute(bookingId) }
    }

    // Pairs the fetched Route with its decoded points, so the duration and the polyline travel
    // together through the result chain.
    data class RouteWithPolyline(val route: Route, val polyline: List<GeoPoint>)
}
