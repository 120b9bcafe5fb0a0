/*
 * Fetches the GeoJsonOverlay list from ListRepository via get, returning a ViewState on failure.
 */
package app.vehicles

import app.repository4.ListRepository
import app.state5.GeoJsonOverlay
import app.state5.ViewState
import result.Result

class VehicleListLoader(private val repository: ListRepository) {
    fun loadVehicles(): Result<ViewState, List<GeoJsonOverlay>> {
        return repository.get()
    }
}
