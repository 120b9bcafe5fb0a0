package app.analytics.event

/**
 * An item was selected on the map: its id and position, and the walking time to it in minutes
 * when a route was found.
 */
data class MapEvent(
    val screen: String,
    val id: String,
    val durationMinutes: Long? = null,
    val latitude: Double,
    val longitude: Double,
)
