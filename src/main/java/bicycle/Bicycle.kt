/*
 * Immutable data record for one bicycle: identifiers, image, coordinates, model, optional label.
 */
package bicycle

data class Bicycle(
    val id: String,
    val licensePlate: String,
    val image: String,
    val gauge: Int,
    val latitude: Double,
    val longitude: Double,
    val model: String,
    val label: String?,
    val range: Int
)
