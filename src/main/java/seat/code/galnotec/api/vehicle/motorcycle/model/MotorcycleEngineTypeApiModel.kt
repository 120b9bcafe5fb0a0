/*
 * Motorcycle engine kinds; Electric is the only constant and is MotorcycleApiModel's default.
 */
package seat.code.galnotec.api.vehicle.motorcycle.model

enum class MotorcycleEngineTypeApiModel {
    Electric
}
