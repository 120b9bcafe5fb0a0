/*
 * Turns booking events into calls on a BeldeLinMapView held in one nullable field that
 * setMarkersView assigns. Each handler either resets the map by clearing markers and dismissing a
 * dialog or hiding the map, then showing the empty state, or it passes a one-item list to
 * showMobilityOptions with a follow-up lambda. In the confirm and unlock handlers, that lambda
 * first places a vehicle marker through sendLocation. All view calls are null-safe, so events that
 * arrive with no view attached do nothing.
 */
package beldelin.map.presentation

import app.booking.model3.BeldeLin
import app.booking.model3.OptionMapper
import app.booking10.BookingEvent
import app.map.defaults.MapDefaults
import app.map2.GeoPoint
import app.mobility.map.VehicleMapMarker

class MobilityEventPresenter : MobilityEventListener {
    private var view: BeldeLinMapView? = null

    override fun getMarkersView(): BeldeLinMapView? = view

    override fun setMarkersView(view: BeldeLinMapView?) {
        this.view = view
    }
    override fun BookingEvent.StationOptionsDetail.showTripStart() {
        view?.dismissDialog()
        view?.clearMarkers()
        view?.showError(stationId)
        view?.showEmptyState()
    }

    override fun BookingEvent.TripActivated.showTripEnd() {
        view?.clearMarkers()
        view?.hideMap()
        view?.showEmptyState()
    }

    override fun BookingEvent.PreparationStarted.showVehicleSelected(beldeLin: BeldeLin) {
        // The lambda reads the view field when it runs, so its calls go to whichever view is
        // attached at that moment, or nowhere.
        view?.showMobilityOptions(listOf(beldeLin)) {
            view?.showError(OptionMapper.map(beldeLin))
            view?.showEmptyState()
        }
    }

    override fun BookingEvent.PreparationFinished.showBookingRequest(beldeLin: BeldeLin) {
        view?.showMobilityOptions(listOf(beldeLin)) {
            view?.showError(OptionMapper.map(beldeLin))
            view?.showEmptyState()
        }
    }

    override fun BookingEvent.PreparationFinished.showBookingConfirm(beldeLin: BeldeLin) {
        view?.showMobilityOptions(listOf(beldeLin)) {
            // The marker is placed before showError. If vehicleLat or vehicleLon is missing, only
            // the marker is skipped and the remaining calls still run.
            sendLocation(vehicleLat, vehicleLon)
            view?.showError(OptionMapper.map(beldeLin))
            view?.showEmptyState()
        }
    }

    /**
     * Unlike the other reset handlers, this one calls showLoading before it clears anything.
     */
    override fun BookingEvent.NotStarted.showZoneEntry() {
        view?.showLoading()
        view?.clearMarkers()
        view?.dismissDialog()
        view?.showEmptyState()
    }

    override fun BookingEvent.MobilityOptionsDetail.showParkingEnd() {
        view?.dismissDialog()
        view?.clearMarkers()
        view?.showError(vehicleId)
        view?.showEmptyState()
    }

    override fun BookingEvent.ReservationReady.showBikeBooking(beldeLin: BeldeLin) {
        view?.showMobilityOptions(listOf(beldeLin)) {
            view?.showError(OptionMapper.map(beldeLin))
            view?.showEmptyState()
        }
    }

    override fun BookingEvent.TripPaused.showError() {
        view?.clearMarkers()
        view?.hideMap()
        view?.showEmptyState()
    }

    override fun BookingEvent.ReservationReady.showBikeUnlock(beldeLin: BeldeLin) {
        view?.showMobilityOptions(listOf(beldeLin)) {
            sendLocation(vehicleLat, vehicleLon)
            view?.showError(OptionMapper.map(beldeLin))
            view?.showEmptyState()
        }
    }

    // Only shows the vehicle marker when both coordinates are known.
    private fun sendLocation(newLat: Double?, newLng: Double?) {
        // For example, coordinates (52.5, 13.4) become a GeoPoint marker with
        // MapDefaults.defaultIcon, which is passed to showBookingSummary.
        if (newLat != null && newLng != null) {
            view?.showBookingSummary(
                VehicleMapMarker(
                    GeoPoint(newLat, newLng), MapDefaults.defaultIcon
                )
            )
        }
    }
}
