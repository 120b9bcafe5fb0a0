package app.analytics.event

/**
 * Walking navigation to a vehicle was opened from its detail sheet ([eventAction] names the sheet).
 */
data class BookingOptionDetailEvent(
    val eventAction: String,
    val vehicleId: String,
    val latitude: Double,
    val longitude: Double,
)
