/*
 * Holds one booking as an immutable value; only vehicle type and coordinates may be null.
 */
package app.booking

import app.booking10.VehicleType

data class Booking(
    val id: String,
    val status: BookingStatus,
    val readyOn: Long,
    val expirationTime: Long,
    val activationTime: Long,
    val vehicleId: String,
    val referenceId: String,
    val vehicleType: VehicleType?,
    val vehicleLat: Double?,
    val vehicleLon: Double?
)
