/*
 * Loads parking area overlays and shows them on the attached view. Attaching the view starts
 * collecting the session stream in the background. Each emission reloads the areas, but only after
 * refresh() has set the flag. A failed load is logged and leaves the view cleared.
 */
package beldelin.map.presentation

import app.session.usecase.ObserveSessionUseCase2
import app.state5.GeoJsonOverlay
import app.state5.ViewState
import app.vehicles.VehicleListLoader
import result.Result
import result.Result.Failure
import result.Result.Success
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class ParkingAreasPresenter(
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
    private val getParkingAreasUseCase: VehicleListLoader,
) : LifecyclePresenter<ParkingAreasPresenter.View>() {

    interface View : BaseView {
        fun showParkingAreas(parkingAreas: List<GeoJsonOverlay>)

        fun clearParkingAreas()
    }

    // Parking areas are reloaded on user service changes only once a refresh was requested
    private var refreshParkingAreas: Boolean = false

    /**
     * Nothing shown here resets the flag. After the first call, every session change triggers a
     * reload as well as this immediate one.
     */
    fun refresh() {
        refreshParkingAreas = true
        updateParkingAreas()
    }

    private suspend fun getParkingAreas(): Result<ViewState, List<GeoJsonOverlay>> =
        await {
            getParkingAreasUseCase.loadVehicles()
        }

    private fun updateParkingAreas() {
        launchInMainScope {
            when (val parkingAreasEither = getParkingAreas()) {
                is Success -> {
                    val parkingAreas = parkingAreasEither.value
                    // Old overlays are cleared before the new list is shown. On failure only the
                    // clear runs, so the view ends up with no parking areas.
                    view?.clearParkingAreas()
                    view?.showParkingAreas(parkingAreas)
                }
                is Failure -> {
                    val throwable = parkingAreasEither.error
                    Logger.error("Error getting parking areas: $throwable")
                    view?.clearParkingAreas()
                }
            }
        }
    }

    private fun subscribeToSelectedUserServiceChanges() {
        bg {
            selectedUserServiceStreamUseCase.observe()
                .collect {
                    // Emissions that arrive before any refresh() call are ignored.
                    if (refreshParkingAreas) {
                        updateParkingAreas()
                    }
                }
        }
    }

    override fun onViewAttached(isViewAttached: Boolean) {
        // A false attach value starts nothing.
        if (isViewAttached) {
            subscribeToSelectedUserServiceChanges()
        }
    }
}
