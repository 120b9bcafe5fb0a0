package app.vehicles

import app.repository4.ListRepository
import app.state5.GeoJsonOverlay
import app.state5.ViewState

class VehicleListLoader(private val repository: ListRepository) {
    /**
     * Returns the repository's overlays, or a ViewState when they are unavailable.
     */
    fun loadVehicles(): e1.a_2<ViewState, List<GeoJsonOverlay>> {
        return repository.get()
    }
}
