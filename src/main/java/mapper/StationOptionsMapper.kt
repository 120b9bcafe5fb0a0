/*
 * Turns a station option from the backend, with its parked vehicles, into the VehicleStation the
 * sheets show, mapping each vehicle on the way. It also builds the home-station form kept in
 * storage. Values are copied field by field; only the vehicle type and the gauge are worked out.
 */
package mapper

import app.booking.model.Vehicle
import app.booking.model.VehicleStation
import app.trip.mapping.toVehicleType
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithVehiclesApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel
import seat.code.galnotec.api.vehicle.model.latitude
import seat.code.galnotec.api.vehicle.model.longitude
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel
import seat.code.galnotec.storage.model.HomeStationStorage

/**
 * A station option as the station sheets show it: the station, its occupancy and the vehicles
 * parked there.
 */
object StationOptionsMapper {
    fun map(model: StationOptionsWithVehiclesApiModel): VehicleStation = VehicleStation(
        id = model.id,
        stationType = model.stationType,
        name = model.name,
        latitude = model.latitude,
        longitude = model.longitude,
        maxCapacity = model.capacity,
        currentBicycles = model.occupancy,
        imageUrl = model.imageUrl,
        address = model.address,
        additionalDetails = model.additionalDetails,
        vehicles = model.vehicles.map { it.toVehicle() },
    )

    // The energy gauge of the vehicle kinds that have one; none for any other kind.
    private fun VehicleApiModel.toVehicle() = Vehicle(
        id = id,
        licensePlate = licensePlate,
        sustain = when (this) {
            is CarApiModel -> gauge
            is MotorcycleApiModel -> gauge
            is BicycleApiModel -> gauge
            else -> null
        },
        model = model,
        imageUrl = image,
        vehicleType = vehicleType.toVehicleType(),
        latitude = latitude,
        longitude = longitude,
        isSelected = false,
    )
}

/** The home station as SessionStorage keeps it: the station's id and position. */
fun VehicleStation.toStorage() = HomeStationStorage(id = id, latitude = latitude, longitude = longitude)
