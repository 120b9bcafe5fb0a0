/*
 * Wraps a vehicle id and type; vehicleId and vehicleType only rename them.
 */
package app.state3

import app.booking10.VehicleType

/** The vehicle that a booking is asked for: its id and its type. */
data class BookingSearchParams(val id: String, val type: VehicleType) {
    val vehicleId: String get() = id
    val vehicleType: VehicleType get() = type
}
