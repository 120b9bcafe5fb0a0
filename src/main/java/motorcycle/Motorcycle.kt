/*
 * Immutable value for one motorcycle, in which only the label may be null and the coordinates are
 * doubles.
 */
package motorcycle

data class Motorcycle(
        val id: String,
        val licensePlate: String,
        val label: String?,
        val image: String,
        val gauge: Int,
        val range: Int,
        val latitude: Double,
        val longitude: Double,
        val model: String
)
