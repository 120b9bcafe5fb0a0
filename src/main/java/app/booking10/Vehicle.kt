/*
 * Holds one vehicle's identifiers, type, model and provider, all of them non-null.
 */
package app.booking10

data class Vehicle(
    val vehicleId: String,
    val vehicleType: VehicleType,
    val model: String,
    val licensePlate: String,
    val provider: String,
    val vin: String,
)
