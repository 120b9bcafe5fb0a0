/*
 * Immutable booking record with motorcycle details; only the label may be null.
 */
package app.booking11

data class BookingWithMotorcycle(
    val id: String,
    val motorcycleLabel: String?,
    val motorcycleLicensePlate: String,
    val motorcycleModel: String,
    val motorcycleRange: Int,
    val motorcycleGauge: Int
)
