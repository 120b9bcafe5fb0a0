/*
 * Fetches parking areas from the API and converts each one to a GeoJsonOverlay. Any thrown error
 * is logged and reported as the Idle view state.
 */
package app.parkingarea

import app.parkingarea2.toGeoJsonOverlay
import app.state5.GeoJsonOverlay
import app.state5.ViewState
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.parkingarea.parkingarea.ParkingAreasApi

class ParkingAreaRepositoryImpl(
    private val api: ParkingAreasApi
) : ParkingAreaRepository {
    override fun get(): Result<ViewState, List<GeoJsonOverlay>> =
        try {
            ResultFactory.success(api.get().map { it.toGeoJsonOverlay() })
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(ViewState.Idle)
        }
}
