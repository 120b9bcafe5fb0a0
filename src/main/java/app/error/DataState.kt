package app.error

/**
 * One position of the device, as the location data source reports it.
 */
data class DataState(
    val latitude: Double,
    val longitude: Double,
)
