/*
 * Source of parking areas as map overlays, failing with a view state.
 */
package app.parkingarea

import app.state5.GeoJsonOverlay
import app.state5.ViewState
import result.Result

interface ParkingAreaRepository {
    fun get(): Result<ViewState, List<GeoJsonOverlay>>
}
