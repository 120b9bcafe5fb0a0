/*
 * Plain data for a booking and its bicycle; label is the only nullable field.
 */
package booking.model2

data class BookingWithBicycle(
    val id: String,
    val bicycleId: String,
    val bicycleImage: String,
    val licensePlate: String,
    val model: String,
    val label: String?,
    val gauge: Int,
    val range: Int,
)
