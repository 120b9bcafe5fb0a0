/*
 * Converts a VehicleDto into the BeldeLin option for its kind, copying id, brand, model and
 * colour, plus engine type and seats where the option has them. toBeldeLin picks the builder by
 * kind, and the car and bicycle builders share one engine-type mapping. Each option gets the fixed
 * id "NO_ID".
 */
package converters

import app.booking.model3.BeldeLin
import vehicle.VehicleDto
import vehicle.VehicleKind
import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel

/**
 * No else branch, so adding a VehicleKind forces a new branch here.
 */
fun VehicleDto.toBeldeLin(): BeldeLin = when (kind) {
    VehicleKind.MOTORCYCLE -> toMotorcycleOption()
    VehicleKind.CAR -> toCarOption()
    VehicleKind.BICYCLE -> toBicycleOption()
}

/**
 * brand receives the DTO brand and model receives the DTO model, like the motorcycle and bicycle
 * mappers.
 */
private fun VehicleDto.toCarOption() = BeldeLin.CarOption(
    beldeLinId = "NO_ID",
    carId = id,
    brand = brand,
    model = model,
    engineType = engineType.toCarEngineType(),
    seats = seats
)

/**
 * One-to-one mapping, also used by the bicycle builder, so a bicycle carries a CarEngineType.
 */
private fun CarEngineTypeApiModel.toCarEngineType(): BeldeLin.CarEngineType = when (this) {
    CarEngineTypeApiModel.ELECTRIC -> BeldeLin.CarEngineType.ELECTRIC
    CarEngineTypeApiModel.COMBUSTION -> BeldeLin.CarEngineType.COMBUSTION
    CarEngineTypeApiModel.HYBRID -> BeldeLin.CarEngineType.HYBRID
}

/**
 * Public, unlike the other builders; it keeps no engine type or seats and passes color into
 * colour.
 */
fun VehicleDto.toMotorcycleOption() = BeldeLin.MotorcycleOption(
    beldeLinId = "NO_ID",
    motorcycleId = id,
    model = model,
    brand = brand,
    colour = color
)

private fun VehicleDto.toBicycleOption() = BeldeLin.BicycleOption(
    beldeLinId = "NO_ID",
    bicycleId = id,
    model = model,
    brand = brand,
    color = color,
    engineType = engineType.toCarEngineType()
)
