/*
 * Holds a booking's identifiers together with display details of its motorcycle; only the label
 * may be null.
 */
package booking8

data class BookingWithMotorcycle(
    val id: String,
    val referenceId: String,
    val motorcycleId: String,
    val motorcycleModel: String,
    val motorcycleLabel: String?,
    val motorcycleLicensePlate: String,
    val motorcycleImage: String,
    val motorcycleRange: Int,
    val motorcycleGauge: Int
)
