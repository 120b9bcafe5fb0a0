/*
 * Describes a booked vehicle, whose image, licensePlate and vehicleType Booking exposes through
 * nullable getters; label may be null.
 */
package app.booking2

import app.booking10.VehicleType

data class Vehicle(
    val id: String,
    val vehicleType: VehicleType,
    val licensePlate: String,
    val label: String?,
    val image: String
) {
    override fun toString(): String {
        return "Vehicle(id=$id, vehicleType=$vehicleType, licensePlate=$licensePlate, label=$label, image=$image)"
    }
}
