/*
 * Holds a booking's details. Every field is nullable and defaults to null, so a partial booking
 * can be built with named arguments and completed through copy. The two reservation times are
 * plain Long values, and nothing here checks them.
 */
package booking4

import app.booking10.TransportMode
import app.booking10.VehicleType

data class Booking(
    val vehicleId: String? = null,
    val vehicleType: VehicleType? = null, //car, motorcycle, bicycle
    val stationId: String? = null,
    val stationType: TransportMode? = null,
    val reservationStart: Long? = null,
    val reservationEnd: Long? = null,
    val destination: String? = null,
    val reason: String? = null,
    val visitedPartner: String? = null,
    val passengers: Int? = null,
    val destinationStationId: String? = null,
    val passesIds: List<String>? = null,
)
