/*
 * Holds the station, its transport mode and the reservation window for a new booking.
 */
package app.booking.model

import app.booking10.TransportMode

data class NewStationBooking(
    val stationId: String,
    val stationType: TransportMode,
    val reservationStart: Long,
    val reservationEnd: Long
)
