/*
 * Declares what a map presenter provides: a nullable BeldeLinMapView it can hold, and one reaction
 * per booking situation. Each reaction is an extension on a BookingEvent subtype, so callers need
 * the event as receiver within the implementer's scope, e.g. with(listener) { event.showTripEnd()
 * }.
 */
package beldelin.map.presentation

import app.booking.model3.BeldeLin
import app.booking10.BookingEvent

interface MobilityEventListener {
    fun getMarkersView(): BeldeLinMapView?
    fun setMarkersView(view: BeldeLinMapView?)
    fun BookingEvent.StationOptionsDetail.showTripStart()
    fun BookingEvent.TripActivated.showTripEnd()
    fun BookingEvent.PreparationStarted.showVehicleSelected(beldeLin: BeldeLin)
    fun BookingEvent.PreparationFinished.showBookingRequest(beldeLin: BeldeLin)
    fun BookingEvent.PreparationFinished.showBookingConfirm(beldeLin: BeldeLin)
    fun BookingEvent.NotStarted.showZoneEntry()
    fun BookingEvent.MobilityOptionsDetail.showParkingEnd()
    fun BookingEvent.ReservationReady.showBikeBooking(beldeLin: BeldeLin)
    fun BookingEvent.TripPaused.showError()
    fun BookingEvent.ReservationReady.showBikeUnlock(beldeLin: BeldeLin)
}
