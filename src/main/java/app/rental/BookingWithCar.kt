/*
 * Flattens a booking and its car's details into one value; only carImage has a default.
 */
package app.rental

data class BookingWithCar(
    val id: String,
    val carId: String,
    val carManufacturer: String,
    val carModel: String,
    val carLicensePlate: String,
    val carEngineType: EngineType,
    val carGauge: Int,
    val carLabel: String?,
    val carRange: Int,
    val carImage: String = "",
)
