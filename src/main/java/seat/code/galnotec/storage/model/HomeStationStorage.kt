/*
 * Holds a stored home station's id with its latitude and longitude.
 */
package seat.code.galnotec.storage.model

data class HomeStationStorage(
    val id: String,
    val latitude: Double,
    val longitude: Double
)
