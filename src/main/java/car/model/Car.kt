/*
 * Immutable car record holding identity, display details, engine type, gauge and range values, and
 * map coordinates; label may be null.
 */
package car.model

data class Car(val id: String,
               val licensePlate: String,
               val manufacturer: String,
               val model: String,
               val image: String,
               val engineType: EngineType,
               val gauge: Int,
               val range: Int,
               val latitude: Double,
               val longitude: Double,
               val label: String?)
