/*
 * Converts the car held in a vehicle-options API model into the domain Car. Most fields are copied
 * one to one, the location is flattened into latitude and longitude, and the engine type is mapped
 * enum to enum.
 */
package vehicle.mapping3

import car.model.Car
import car.model.EngineType
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithCarApiModel
import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel

internal fun VehicleOptionsWithCarApiModel.toVehicle() =
    Car(
        id = carApiModel.id,
        manufacturer = carApiModel.manufacturer,
        model = carApiModel.model,
        licensePlate = carApiModel.licensePlate,
        image = carApiModel.image,
        engineType = carApiModel.engineType.toEngineType(),
        gauge = carApiModel.gauge,
        range = carApiModel.range,
        latitude = carApiModel.location.latitude,
        longitude = carApiModel.location.longitude,
        label = carApiModel.label
    )

/**
 * This `when` has no else branch, so adding a CarEngineTypeApiModel constant makes it fail to
 * compile until that constant is mapped.
 */
internal fun CarEngineTypeApiModel.toEngineType() = when (this) {
    CarEngineTypeApiModel.ELECTRIC -> EngineType.ELECTRIC
    CarEngineTypeApiModel.COMBUSTION -> EngineType.COMBUSTION
    CarEngineTypeApiModel.HYBRID -> EngineType.HYBRID
}
