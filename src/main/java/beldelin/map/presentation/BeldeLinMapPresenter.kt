package beldelin.map.presentation

import app.booking10.BookingEvent
import app.mobility.map.MobilityMapItem
import app.mobility.state.GetMainStateStreamUseCase
import app.mobility.state.MainState
import app.mobility.state.AlvaLinStop
import app.mobility.state.UpdateMainStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns main-state emissions into view calls; every view call is made on Dispatchers.Main, while
 * collection itself runs on whatever dispatcher scope uses.
 */
class BeldeLinMapPresenter(
    private val updateMainStateUseCase: UpdateMainStateUseCase,
    private val getMainStateStreamUseCase: GetMainStateStreamUseCase,
    private val scope: CoroutineScope
) {

    /**
     * Stays null until attachView; each view call is skipped while null, so emissions before
     * attaching are dropped.
     */
    private var view: BeldeLinMapView? = null

    data class StationOption(val stationId: String)

    fun attachView(view: BeldeLinMapView) {
        this.view = view
        subscribeToMainState()
    }

    /**
     * Builds the next ride-hailing state from the current one and hands it to
     * updateMainStateUseCase, so the stream also emits it; the returned value is that new state.
     */
    suspend fun getAlvaLinState(stop: MobilityMapItem.StopItem): MainState.AlvaLin =
        updateMainStateUseCase {
            val selected = AlvaLinStop(stop.id, stop.position)
            // Reads the latest value of the stream instead of collecting it, so only the state at
            // the time of the pick matters.
            val state = getMainStateStreamUseCase().value
            // The first pick becomes the origin, the next one the destination
            if (state is MainState.AlvaLin) {
                // Once origin and destination are both set, each further pick replaces the
                // destination and the origin stays fixed.
                if (state.origin == null) {
                    MainState.AlvaLin(stop.id, selected, state.destination)
                } else {
                    MainState.AlvaLin(stop.id, state.origin, selected)
                }
            } else {
                // Coming from any other state starts a new ride-hailing selection with this stop
                // as origin and no destination.
                MainState.AlvaLin(stop.id, selected, null)
            }
        }

    private fun subscribeToMainState() {
        // Collection runs until scope is cancelled; every call to attachView starts another
        // collector on the same stream.
        scope.launch {
            getMainStateStreamUseCase().collect { state ->
                when (state) {
                    is MainState.Initial -> withContext(Dispatchers.Main) { showInitial(state) }
                    is MainState.Empty -> withContext(Dispatchers.Main) { showEmpty(state) }
                    is MainState.Searching -> withContext(Dispatchers.Main) { showSearching(state) }
                    is MainState.Loading -> withContext(Dispatchers.Main) { view?.showProgress() }
                    is MainState.StationSelected -> state.event?.let { event ->
                        withContext(Dispatchers.Main) { showStationSelected(state, event) }
                    }
                    is MainState.VehicleSelected -> when (val event = state.event) {
                        is BookingEvent.MobilityOptionsDetail ->
                            withContext(Dispatchers.Main) { showVehicleDetail(state, event) }
                        is BookingEvent.PickUpStopDetail ->
                            withContext(Dispatchers.Main) { showVehiclePickUp(state, event) }
                        else -> Unit
                    }
                    is MainState.Booking -> {
                        // A booking with a MobilityOptionsDetail event gets the detail screen, any
                        // other non-null event the general booking screen, and a null event
                        // changes nothing on screen.
                        val event = state.event
                        if (event is BookingEvent.MobilityOptionsDetail) {
                            withContext(Dispatchers.Main) { showBookingDetail(state, event) }
                        } else if (event != null) {
                            withContext(Dispatchers.Main) { showBooking(state, event) }
                        }
                    }
                    is MainState.Error -> withContext(Dispatchers.Main) { showError(state) }
                    is MainState.TripActive -> withContext(Dispatchers.Main) { showTripActive(state) }
                    else -> Unit
                }
            }
        }
    }

    fun showStationOptions(option: StationOption) {
        view?.showStationOptions(
            onSelect = { selectStation(option.stationId) },
            onClose = { closeStationOptions() },
            onDismiss = {}
        )
    }

    private fun selectStation(stationId: String) {
        view?.selectStation(stationId)
    }

    private fun closeStationOptions() {
        view?.hideStationOptions()
    }

    fun showInitial(state: MainState.Initial) {
        view?.showInitial(state)
    }

    fun showEmpty(state: MainState.Empty) {
        view?.showEmpty(state)
    }

    fun showSearching(state: MainState.Searching) {
        view?.showSearching(state)
    }

    fun showStationSelected(state: MainState.StationSelected, event: BookingEvent) {
        view?.showStationSelected(state, event)
    }

    fun showVehicleDetail(state: MainState.VehicleSelected, event: BookingEvent.MobilityOptionsDetail) {
        view?.showVehicleDetail(state, event)
    }

    fun showVehiclePickUp(state: MainState.VehicleSelected, event: BookingEvent.PickUpStopDetail) {
        view?.showVehiclePickUp(state, event)
    }

    fun showBookingDetail(state: MainState.Booking, event: BookingEvent.MobilityOptionsDetail) {
        view?.showBookingDetail(state, event)
    }

    fun showBooking(state: MainState.Booking, event: BookingEvent) {
        view?.showBooking(state, event)
    }

    fun showError(state: MainState.Error) {
        view?.showError(state)
    }

    fun showTripActive(state: MainState.TripActive) {
        view?.showTripActive(state)
    }
}
