/*
 * Maps a vehicle API model to a Vehicle holding its id and converted vehicle type.
 */
package app.mapper2

import app.state3.Vehicle
import app.trip.mapping.toVehicleType
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

fun VehicleApiModel.toVehicleRef(): Vehicle {
    return Vehicle(
        id = id,
        type = vehicleType.toVehicleType()
    )
}
