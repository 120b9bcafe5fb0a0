/*
 * Builds display text joining manufacturer and model with one space.
 */
package car.model

fun Car.manufacturerModel(): String = "$manufacturer $model"
