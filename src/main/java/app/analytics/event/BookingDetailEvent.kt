package app.analytics.event

/**
 * Book now was tapped on a vehicle's detail sheet ([eventAction] names the sheet).
 */
data class BookingDetailEvent(
    val eventAction: String,
    val vehicleID: String,
)
