/*
 * Declares the view operations the map presenter can call: loading, error and empty states, map
 * setup and visibility, mobility option lists, booking summaries and marker clearing.
 */
package beldelin.map.presentation

import app.booking.model3.BeldeLin
import app.mobility.map.VehicleMapMarker
import app.lifecycle.BaseView

interface BeldeLinMapView : BaseView {
    fun showError(message: String)

    fun showLoading()

    fun setUpMap()

    fun showMap()

    fun dismissDialog()

    fun hideMap()

    fun showMobilityOptions(
        availableOptions: List<BeldeLin>,
        mapItemsBinding: () -> Unit,
    )

    fun showBookingSummary(bookingSummary: VehicleMapMarker)

    fun showEmptyState()

    fun clearMarkers()
}
