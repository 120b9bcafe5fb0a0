/*
 * Describes one vehicle with its identity, type, image and coordinates; isSelected is the only
 * mutable field and sustain may be null.
 */
package app.booking.model

import app.booking10.VehicleType

data class Vehicle(
    val id: String,
    val licensePlate: String,
    val sustain: Int?,
    val model: String,
    val imageUrl: String,
    val vehicleType: VehicleType,
    val latitude: Double,
    val longitude: Double,
    var isSelected: Boolean
)
