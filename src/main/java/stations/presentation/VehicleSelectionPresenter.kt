/*
 * Drives a vehicle-selection screen by collecting the availability selection state in the
 * background and applying each emission to the view on the main scope. It either renders the
 * selected station or closes the screen. User actions flow back through the presenter: closing
 * resets both the availability state and the main booking state. Pressing reserve reads the main
 * state and navigates to the booking deeplink only when that state is a station-options detail
 * event. Every view call goes through view?., so it is skipped while view is null.
 */
package stations.presentation

import app.booking.model.SelectionState
import app.booking.model.Vehicle
import app.booking.model.VehicleStation
import app.booking10.BookingEvent
import result.Result
import result.asFailure
import result.asSuccess
import result.flatMap
import app.deeplink.VehicleBookingDeeplink
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import availability.AvailabilityStateUseCase
import availability.SetAvailabilityStateUseCase
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class VehicleSelectionPresenter(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getStationStateFlowUseCase: AvailabilityStateUseCase,
    private val setStationStateUseCase: SetAvailabilityStateUseCase,
) : LifecyclePresenter<VehicleSelectionPresenter.View>() {

    interface View : BaseView {
        fun showLoading()
        fun showVehicleId(id: String)
        fun showStationInfo(station: VehicleStation)
        fun resetView()
        fun closeScreen()
        fun navigate(deeplink: (String) -> CacheEntry)
        fun hideLoading()
        fun showEmptyStation(station: VehicleStation)
    }

    /**
     * Only a StationOptionsDetail event becomes a success; every other event becomes a failure
     * carrying Unit, which turns the reservation path into a no-op.
     */
    private fun toVehicleResult(event: BookingEvent): Result<Unit, BookingEvent> =
        when(event) {
            is BookingEvent.StationOptionsDetail -> event.asSuccess()
            else -> Unit.asFailure()
        }

    /**
     * An empty vehicle list shows the empty-station state; otherwise the station is shown and the
     * first vehicle's id is preselected. resetView runs in both cases.
     */
    private fun showStationDetails(station: VehicleStation) {
        if(station.vehicles.isEmpty()) {
            view?.showEmptyStation(station)
        } else {
            view?.showStationInfo(station)
            view?.showVehicleId(station.vehicles.first().id)
        }
        view?.resetView()
    }

    fun setProgressVisible(show: Boolean) {
        when {
            show -> {
                view?.showLoading()
            }
            !show -> {
                view?.hideLoading()
            }
        }

    }

    private suspend fun fetchMainState() = await { getMainStateUseCase.getMainState() }

    /**
     * Emissions are collected on the background scope but each one hops to the main scope before
     * touching the view. None and StationDetails both close this screen; only VehicleSelection
     * renders.
     */
    private fun subscribeToBicycleSelectionState() = bg {
        getStationStateFlowUseCase.observeState().collect {
            launchInMainScope {
                when (it) {
                    SelectionState.SelectionStateNone -> {
                        view?.closeScreen()
                    }
                    is SelectionState.StationDetails -> {
                        view?.closeScreen()
                    }
                    is SelectionState.VehicleSelection -> {
                        showStationDetails(it.station)
                    }
                }
            }
        }
    }

    /**
     * Subscribes only when viewCreated is true, so an attach with false does not start a second
     * collector.
     */
    override fun onViewAttached(viewCreated: Boolean) {
        when {
            viewCreated -> {
                subscribeToBicycleSelectionState()
            }
        }
    }

    fun onClose() {
        launchInMainScope {
            // Both updates run inside one await block, the availability state first and then the
            // main state set to NotStarted.
            await {
                setStationStateUseCase.updateState(SelectionState.SelectionStateNone)
                setMainStateUseCase.setState(BookingEvent.NotStarted)
            }
        }
    }

    fun onVehicleSelected(vehicle: Vehicle) {
        view?.showVehicleId(vehicle.id)
    }

    fun onVehicleReservationPressed(vehicle: Vehicle) {
        launchInMainScope {
            // The failure branch is empty, so a failed fetch or any other event does nothing;
            // otherwise the deeplink is built from the vehicle's id, model and type.
            fetchMainState().flatMap(::toVehicleResult).fold(failure = { }, success = {
                view?.navigate(VehicleBookingDeeplink(vehicle.id, vehicle.model, vehicle.vehicleType))
            })
        }
    }
}
