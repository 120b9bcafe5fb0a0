/*
 * Immutable value of two ids plus coordinates, compared field by field.
 */
package app.booking.model3

data class BookingWithVehicle(
    val id: String,
    val vehicleId: String,
    val latitude: Double,
    val longitude: Double
)
