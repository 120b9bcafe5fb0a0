/*
 * Carries ride details and exposes them as a tracking event whose parameters map fixed string keys
 * to the constructor's string values.
 */
package app.ride.params

import analytics.event.TrackingEvent

class RideParams(
    private val vehicleId: String,
    private val ridingDuration: String,
    private val pauseDuration: String,
    private val reservationNumber: String,
    private val vehicleActivePrice: String,
    private val vehiclePausedPrice: String,
    private val vehicleLocationLat: String,
    private val vehicleLocationLon: String,
    private val chargedCashAmount: Double,
    private val currency: String,
) : TrackingEvent {
    /**
     * The getter builds a new map on every read. Because mapOf with several pairs yields a
     * LinkedHashMap, the entries keep the order listed here.
     */
    override val params
        get() = mapOf<String, String>(
            "VehicleId" to vehicleId,
            "RidingDuration" to ridingDuration,
            "PauseDuration" to pauseDuration,
            "VehicleActivePrice" to vehicleActivePrice,
            "VehiclePausedPrice" to vehiclePausedPrice,
            "ReservationNumber" to reservationNumber,
            "VehicleLocationLat" to vehicleLocationLat,
            "VehicleLocationLon" to vehicleLocationLon,
        )

    /**
     * The companion object is empty but allows extensions on RideParams.Companion.
     */
    companion object
}
