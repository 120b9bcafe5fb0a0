/*
 * Maps an API vehicle-options model to a Motorcycle by copying the fields of its nested motorcycle
 * model one to one, flattening its location into latitude and longitude.
 */
package vehicle.mapping2

import motorcycle.Motorcycle
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithMotorcycleApiModel

fun VehicleOptionsWithMotorcycleApiModel.toMotorcycleVehicle() =
    Motorcycle(
        id = motorcycleApiModel.id,
        label = motorcycleApiModel.label,
        licensePlate = motorcycleApiModel.licensePlate,
        image = motorcycleApiModel.image,
        latitude = motorcycleApiModel.location.latitude,
        longitude = motorcycleApiModel.location.longitude,
        model = motorcycleApiModel.model,
        range = motorcycleApiModel.range,
        gauge = motorcycleApiModel.gauge
    )
