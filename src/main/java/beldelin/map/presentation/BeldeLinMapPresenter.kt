/*
 * Shows and refreshes mobility options on the map, driven by the shared booking main state. A
 * ticker flow triggers handleMobilityOptions, skipping ticks that fall within three seconds of the
 * last refresh. Each refresh pairs the fetched options with the current main state, picks what to
 * draw and which follow-up action to hand the view, and resets the state when nothing is
 * selectable. Map and marker taps become new main-state events: reset, vehicle detail, station
 * detail or ride plan. Lifecycle callbacks start and stop the single polling job.
 */
package beldelin.map.presentation

import app.account.TimingType
import app.analytics.Analytics
import app.analytics.ScreenView
import app.booking.model3.BookingOutcome
import app.booking.model3.BookingStatus2
import app.booking.model3.BeldeLin
import app.booking.model3.OptionMapper
import app.booking.model3.BookingWithStation
import app.booking.usecase.GetVehicleFromBookingIdUseCase
import app.booking10.BookingEvent
import app.booking10.LocationKind
import app.booking10.Stop
import app.config3.requireConfiguration
import app.config3.requireFeatures
import concurrency.CoroutineHelper
import concurrency.tickerFlow
import app.device.Clock
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.mobility.map.MobilityMapItem
import app.mobility.map.getStationType
import app.mobility.map.vehicleType
import app.booking.usecase.GetBookingWithStationUseCase
import app.beldelin.usecase.GetMobilityOptionsUseCase
import result.Result
import app.session.usecase.ObserveSessionUseCase2
import app.tracking.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvp.presenter.LifecyclePresenter
import vehicle.BookingError
import vehicle.VehicleDto

/**
 * The presenter implements MobilityEventListener by delegating to markersVisibilityDelegate, so
 * listener calls reach the delegate unless overridden here, as setMarkersView is. The ticker
 * factory is invoked on every polling start, so each start collects a new flow, by default with
 * the configured refresh delay.
 */
class BeldeLinMapPresenter(
    mainScope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
    private val getMobilityOptionsUseCase: GetMobilityOptionsUseCase,
    internal val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getVehicleFromBookingIdUseCase: GetVehicleFromBookingIdUseCase,
    internal val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val tracker: Tracker,
    private val markersVisibilityDelegate: MobilityEventListener,
    private val dateTimeProvider: Clock,
    private val mobilityOptionsTickerFlow: () -> Flow<Unit> = {
        CoroutineHelper.tickerFlow(requireConfiguration().BOOKING_OPTIONS_REFRESH_POLLING_DELAY_MS)
    }
) : LifecyclePresenter<BeldeLinMapView>(mainScope, backgroundScope), MobilityEventListener by markersVisibilityDelegate {

    companion object

    // Holds the time at which the last handleMobilityOptions run started. Starting at 0 means the
    // first tick refreshes as long as the clock reads more than 3000 ms.
    private var lastRefreshMillis = 0L
    // A non-null but cancelled or completed job counts as stopped, so polling can be started
    // again.
    private var pollingJob: Job? = null

    private fun isJobInactive(job: Job?): Boolean {
        return job == null || !job.isActive
    }

    internal fun startMobilityOptionsRefreshPolling() {
        // The guard stops a second call from launching a parallel ticker while one is still
        // running.
        if (isJobInactive(pollingJob)) {
            pollingJob = mobilityOptionsTickerFlow()
                .onEach {
                    if (isRefreshDue()) {
                        handleMobilityOptions()
                    } else {
                        noOpBinding()
                    }
                }
                .launchIn(backgroundScope)
        }
    }

    private fun isRefreshDue(): Boolean {
        val now = dateTimeProvider.currentMillis()
        val acceptableRefreshInterval = 3000 // 3 seconds
        // Strictly greater than the interval. With a last refresh at 10_000, a tick at 12_500
        // gives 2500 and is skipped, while a tick at 13_001 gives 3001 and refreshes. The interval
        // is fixed, whatever delay the ticker uses.
        return now - lastRefreshMillis > acceptableRefreshInterval
    }

    internal fun stopPolling() {
        // Cancelling ends the ticker collection on the background scope. Clearing the field lets
        // the next start call launch a fresh job.
        pollingJob?.cancel()
        pollingJob = null
    }

    private var subscribedToMainState = false
    private fun subscribeToMainState() {
        if (!subscribedToMainState) {
            bg {
                subscribedToMainState = true

                val subscriber = MainStateSubscriber(this@BeldeLinMapPresenter)
                collectMainStateWithServiceUseCase.execute(subscriber::invoke)
            }.invokeOnCompletion {
                subscribedToMainState = false
            }
        }
    }

    private fun renderMobilityOptions(
        options: List<BeldeLin>,
        action: () -> Unit = NoOpAction
    ) {
        // Drawing moves to the main scope and is dropped if no view is attached when the block
        // runs.
        launchInMainScope {
            getView()?.also { view ->
                view.showMobilityOptions(options, action)
            }
        }
    }

    internal suspend fun handleMobilityOptions() {
        // The time is stamped before the fetch, so the three-second window counts from the start
        // of this refresh. A refresh triggered from outside the ticker also holds back the next
        // polled one.
        lastRefreshMillis = dateTimeProvider.currentMillis()

        // Result's first type is the failure payload, and every Failure here carries the list that
        // should still be drawn. A failed options fetch maps to an empty list; every other case
        // comes from getAggregatedMainState.
        val optionsAggregateResult: Result<List<BeldeLin>, MobilityOptionsAggregate> =
            when (val optionsListResult = getMobilityOptions()) {
                is Result.Failure -> Result.Failure(emptyList())
                is Result.Success -> getAggregatedMainState(optionsListResult.value)
            }

        when (optionsAggregateResult) {
            is Result.Failure -> {
                val emptyList = optionsAggregateResult.error
                // Draws the failure list with the default no-op action. This gives an empty map
                // after a failed fetch or in ReservationReady, and the raw options for any state
                // that has no aggregate.
                renderMobilityOptions(emptyList)
            }

            is Result.Success -> {
                val aggregate = optionsAggregateResult.value


                if (aggregate.detailState is BookingEvent.TripActivated
                    && requireFeatures().isShowStations
                ) {
                    // While a trip is active, render only the charging options
                    val chargingOptionsOnly =
                        aggregate.mobilityOptions.filterIsInstance<BeldeLin.ChargingOption>()

                    renderMobilityOptions(options = chargingOptionsOnly)
                }

                // Example: in MobilityOptionsDetail with vehicleId "v1", an option whose
                // OptionMapper id is "v1" makes this true and the view gets UpdateAction. If no
                // option matches and none is a charging or placeholder option, the state is reset
                // instead.
                if (aggregate.hasSelectableOptions()) {
                    val setDetailAction = UpdateAction(this, aggregate)
                    renderMobilityOptions(aggregate.mobilityOptions, setDetailAction)

                } else {
                    // No selectable options: reset the state to clear the selection
                    setMainState(BookingEvent.NotStarted)

                    val clearAction = ClearAction(this)
                    // ClearAction goes to the view with the same options, after the reset above
                    // has completed.
                    renderMobilityOptions(aggregate.mobilityOptions, clearAction)
                }
            }
        }
    }

    // Pairs the fetched options with the main state they were read under. getAggregatedMainState
    // builds it only for StationOptionsDetail, MobilityOptionsDetail and RidePlanning, so the
    // error branch of getDetailIds is not reached through handleMobilityOptions.
    class MobilityOptionsAggregate(
        val mobilityOptions: List<BeldeLin>,
        val detailState: BookingEvent
    ) {

        fun getDetailIds(): List<String?> {
            val ids: List<String?>
            when (detailState) {
                is BookingEvent.StationOptionsDetail -> {
                    ids = listOf(detailState.stationId)
                }

                is BookingEvent.MobilityOptionsDetail -> {
                    ids = listOf(detailState.vehicleId)
                }

                is BookingEvent.RidePlanning -> {
                    // A stop that has not been picked yet gives a null entry in this list.
                    ids = listOf(
                        detailState.pickUpStop?.id,
                        detailState.dropOffStop?.id,
                    )
                }

                else -> {
                    error("detailState should be either StationOptionsDetail or MobilityOptionsDetail ")
                }
            }
            return ids
        }

        fun hasSelectableOptions(): Boolean {
            // True as soon as one option is a charging or placeholder option, or its OptionMapper
            // id equals a detail id. getDetailIds is rebuilt for each option checked, and an empty
            // option list gives false.
            return mobilityOptions.any { beldeLin ->
                beldeLin is BeldeLin.ChargingOption
                        || beldeLin is BeldeLin.PlaceholderOption
                        || getDetailIds().contains(OptionMapper.idOf(beldeLin))
            }
        }

        /**
         * Value equality over both fields, matching hashCode below, which combines the two hashes
         * with the usual 31 multiplier.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MobilityOptionsAggregate) return false

            if (mobilityOptions != other.mobilityOptions) return false
            if (detailState != other.detailState) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mobilityOptions.hashCode()
            result = 31 * result + detailState.hashCode()
            return result
        }

        override fun toString(): String {
            return "MobilityOptionsAggregate(mobilityOptions=$mobilityOptions, detailState=$detailState)"
        }

    }

    // Clears all markers, calls showError once for each id in list order, then shows the empty
    // state. Nothing happens if no view is attached when the main-scope block runs.
    internal fun selectMobilityOptions(ids: List<String>) {
        launchInMainScope {
            getView()?.also { view ->
                view.clearMarkers()

                ids.forEach { optionId ->
                    view.showError(optionId)
                }

                view.showEmptyState()
            }
        }
    }

    private fun markRidePlanningStops(
        mobilityOptions: List<BeldeLin>,
        detailState: BookingEvent.RidePlanning
    ): List<BeldeLin> {
        // Only placeholder options are touched, and the pickup id is tested first. If the pickup
        // and drop-off ids are the same, say "s1", the option is marked ORIGIN and never DESTINY.
        val marked = mobilityOptions.map { option ->
            when (option) {
                is BeldeLin.PlaceholderOption -> when (option.id) {
                    detailState.pickUpStop?.id -> option.copy(origin = BeldeLin.OptionOrigin.ORIGIN)
                    detailState.dropOffStop?.id -> option.copy(origin = BeldeLin.OptionOrigin.DESTINY)
                    else -> option
                }

                else -> option
            }
        }
        return marked
    }

    // StationOptionsDetail and MobilityOptionsDetail wrap the options unchanged, and RidePlanning
    // wraps them with its stops marked. ReservationReady fails with an empty list, so no options
    // are drawn. Any other state, or a failed lookup, fails with the original options.
    private suspend fun getAggregatedMainState(mobilityOptions: List<BeldeLin>): Result<List<BeldeLin>, MobilityOptionsAggregate> {
        return when (val result = getMainState()) {
            is Result.Success -> {
                val detailState = result.value
                when (detailState) {
                    is BookingEvent.StationOptionsDetail -> {
                        Result.Success(
                            MobilityOptionsAggregate(mobilityOptions, detailState)
                        )

                    }

                    is BookingEvent.MobilityOptionsDetail -> {
                        Result.Success(
                            MobilityOptionsAggregate(mobilityOptions, detailState)
                        )

                    }

                    is BookingEvent.RidePlanning -> {
                        val marked = markRidePlanningStops(mobilityOptions, detailState)
                        Result.Success(
                            MobilityOptionsAggregate(marked, detailState)
                        )
                    }

                    is BookingEvent.ReservationReady -> {
                        Result.Failure(emptyList())
                    }

                    else -> {
                        Result.Failure(mobilityOptions)
                    }
                }
            }

            is Result.Failure -> {
                Result.Failure(mobilityOptions)
            }
        }
    }

    override fun onStarted() {
        launchInMainScope {
            // Polling begins only when the snapshot is Idle (no booking: the state the booking
            // polling resets to), NotStarted or MobilityOptionsDetail; a failed lookup starts
            // nothing.
            when (val result = getMainState()) {
                is Result.Success -> {
                    val mainStateSnapshot = result.value
                    when (mainStateSnapshot) {
                        is BookingEvent.Idle,
                        is BookingEvent.NotStarted,
                        is BookingEvent.MobilityOptionsDetail, -> {
                            startMobilityOptionsRefreshPolling()
                        }

                        else -> {
                            // Other states don't poll the options
                            noOpBinding()
                        }
                    }
                }

                is Result.Failure -> {
                    noOpBinding()
                }
            }
        }
    }

    override fun onStopped() {
        // Polling stops with the lifecycle; onStarted restarts it only if the main state then
        // qualifies.
        stopPolling()
    }

    override fun onViewAttached(fitEnabled: Boolean) {
        // Keep the markers delegate bound to the current view
        if (markersVisibilityDelegate.getMarkersView() != getView()) {
            markersVisibilityDelegate.setMarkersView(getView())
        }

        if (fitEnabled) {
            // Map setup runs only when the caller asks for fitting; otherwise only the delegate
            // binding can change.
            getView()?.setUpMap()
        }
    }

    private fun showVehicleIsNotAvailableError() {
        launchInMainScope {
            getView()?.showMap()
        }
    }

    // Overrides the delegated member only to forward the same call to the delegate.
    override fun setMarkersView(view: BeldeLinMapView?) {
        markersVisibilityDelegate.setMarkersView(view)
    }

    private suspend fun areMapMarkersSelectable(): Boolean {
        return await {
            // Reads the session's current value once. With no session yet, markers are not
            // selectable and the tap is ignored.
            val userSession = selectedUserServiceStreamUseCase.observe().value
            userSession?.hasMapMarker ?: false
        }
    }

    fun onMapTapped() {
        launchInMainScope {
            // A failed lookup is treated as NotStarted, so the tap still resets the state; only an
            // active ride plan keeps its selection.
            val state = when (val result = getMainState()) {
                is Result.Success -> result.value
                is Result.Failure -> BookingEvent.NotStarted
            }

            if (state is BookingEvent.RidePlanning) {
                noOpBinding() // Ignore tap while in ride planning mode
            } else {
                setMainState(BookingEvent.NotStarted)
            }
        }

    }

    fun onMapMarkerTapped(marker: MobilityMapItem) {
        launchInMainScope {
            if (areMapMarkersSelectable()) {
                // Tapping the marker that is already selected deselects it by resetting the state.
                if (marker.isSelected) {

                    setMainState(BookingEvent.NotStarted)

                } else {
                    // Stop items extend the ride plan, and station items open station detail.
                    // Every other item type is treated as a vehicle with LocationKind.VEHICLE.
                    val newState = when (marker) {
                        is MobilityMapItem.StopItem -> resolveStationMarker(marker)

                        is MobilityMapItem.StationItem -> BookingEvent.StationOptionsDetail(
                            stationOptionsId = marker.optionId,
                            stationType = marker.getStationType(),
                            vehicleType = marker.vehicleType,
                            stationId = marker.targetId,
                            latitude = marker.latitude,
                            longitude = marker.longitude,
                        )

                        else -> BookingEvent.MobilityOptionsDetail(
                            marker.optionId,
                            mobilityOptionsType = LocationKind.VEHICLE,
                            vehicleId = marker.targetId,
                            vehicleType = marker.vehicleType,
                            latitude = marker.latitude,
                            longitude = marker.longitude
                        )
                    }
                    setMainState(newState)
                }
            }
        }
    }

    fun onMapReady() {
        launchInMainScope {
            // Send analytics event and subscribe
            Analytics.track(ScreenView("Main - Map"), tracker)
            subscribeToMainState()
        }
    }

    internal suspend fun getVehicleByBookingId(bookingId: String): Result<BookingError, VehicleDto> {
        return await {
            getVehicleFromBookingIdUseCase.execute(bookingId)
        }
    }

    private suspend fun resolveStationMarker(optionItem: MobilityMapItem.StopItem): BookingEvent.RidePlanning {
        // The next ride plan is built on the background scope before the result is set as main
        // state.
        return await { getAlvaLinState(optionItem) }
    }

    data class StationOption(val stationId: String)

    /**
     * Builds the next ride plan from the current one with the tapped stop; the caller sets it as
     * the main state, so the stream also emits it.
     */
    suspend fun getAlvaLinState(stop: MobilityMapItem.StopItem): BookingEvent.RidePlanning {
        val selected = Stop(stop.targetId, stop.name)
        /**
         * Reads the state flow's current value directly instead of going through getMainState.
         */
        val state = getMainStateStreamUseCase.stateFlow().value
        // The first pick becomes the origin, the next one the destination
        return if (state is BookingEvent.RidePlanning) {
            // Example: with no plan, tapping A gives (A, null). Tapping B then gives (A, B), and
            // tapping C after that gives (A, C), replacing the destination. If only a drop-off D
            // is set, a tap on C fills the origin: (C, D).
            if (state.pickUpStop == null) {
                BookingEvent.RidePlanning(stop.optionId, selected, state.dropOffStop)
            } else {
                BookingEvent.RidePlanning(stop.optionId, state.pickUpStop, selected)
            }
        } else {
            BookingEvent.RidePlanning(stop.optionId, selected, null)
        }
    }

    private suspend fun getMainState() = await {
        getMainStateUseCase.getMainState()
    }

    private suspend fun setMainState(event: BookingEvent) = await {
        setMainStateUseCase.setState(event)
    }

    private suspend fun getMobilityOptions(): Result<BookingOutcome, List<BeldeLin>> {
        return await {
            getMobilityOptionsUseCase.execute()
        }
    }

    internal suspend fun getBookingWithStation(bookingId: String): Result<BookingStatus2, BookingWithStation> {
        return await {
            getBookingWithStationUseCase.execute(bookingId)
        }
    }

    fun subscribeToSelectedUserServiceChanges() {
        launchInMainScope {
            // The subscriber is invoked with the background coroutine's scope as its argument.
            bg { ServiceChangeSubscriber(this@BeldeLinMapPresenter)(this) }
        }
    }

    internal fun runOnView(effect: MapStateEffect) {
        launchInMainScope { effect.run() }
    }

    fun isScheduled(): Boolean {
        val userSession = selectedUserServiceStreamUseCase.observe().value
        // False when no session exists or its timing type is anything other than SCHEDULED.
        return userSession?.timingType == TimingType.SCHEDULED
    }
}

// Entry points of the main-state and service-change subscribers into the presenter.
internal fun callStartMobilityOptionsRefreshPolling(presenter: BeldeLinMapPresenter) =
    presenter.startMobilityOptionsRefreshPolling()

internal fun callStopPolling(presenter: BeldeLinMapPresenter) = presenter.stopPolling()

internal suspend fun callHandleMobilityOptions(presenter: BeldeLinMapPresenter) = presenter.handleMobilityOptions()

internal suspend fun callGetBookingWithStation(presenter: BeldeLinMapPresenter, bookingId: String) =
    presenter.getBookingWithStation(bookingId)

internal suspend fun callGetVehicleByBookingId(presenter: BeldeLinMapPresenter, bookingId: String) =
    presenter.getVehicleByBookingId(bookingId)

/** Runs [effect] on the view, on the main scope. */
internal fun callRunOnView(presenter: BeldeLinMapPresenter, effect: MapStateEffect) = presenter.runOnView(effect)

/**
 * These expose the internal use-case properties to the subscribers under call-prefixed names.
 */
internal val BeldeLinMapPresenter.callGetSelectedUserServiceStreamUseCase: ObserveSessionUseCase2
    get() = selectedUserServiceStreamUseCase

internal val BeldeLinMapPresenter.callGetMainStateStreamUseCase: ObserveMainStateUseCase
    get() = getMainStateStreamUseCase

