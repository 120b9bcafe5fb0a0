/*
 * Defines the vehicle kinds, a vehicle record in which only id and kind are required, and a closed
 * set of booking failures that carry no data.
 */
package vehicle

import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel

enum class VehicleKind { CAR, MOTORCYCLE, BICYCLE }

/**
 * A booking's vehicle as the map shows it once booked.
 */
data class VehicleDto(
    val id: String,
    val kind: VehicleKind,
    val model: String = "",
    val brand: String = "",
    val engineType: CarEngineTypeApiModel = CarEngineTypeApiModel.ELECTRIC,
    val seats: Int = 0,
    val color: String = "",
)

sealed class BookingError {
    object NotFound : BookingError()
    object Validation : BookingError()
    object Unknown : BookingError()
}
