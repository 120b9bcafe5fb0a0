package app.state5

/**
 * One map overlay given as a GeoJSON document (a parking area's outline).
 */
data class GeoJsonOverlay(
    val geoJson: String,
)
