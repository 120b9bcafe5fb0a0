package vehicle.model

/** A booking with its bicycle, as the bicycle's trip sheet shows it. */
data class Booking(
    val id: String,
    val vehicleId: String,
    val image: String,
    val licensePlate: String,
    val vin: String,
    val model: String,
    val label: String?,
    val gauge: Int,
    val range: Int,
)
