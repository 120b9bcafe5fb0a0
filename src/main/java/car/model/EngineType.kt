/*
 * Kinds of engine a car can have, used by Car.engineType.
 */
package car.model

enum class EngineType {
    ELECTRIC,
    COMBUSTION,
    HYBRID
}
