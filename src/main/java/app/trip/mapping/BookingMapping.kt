/*
 * Builds the Vehicle domain object from two API shapes, a booking response and a vehicle-options
 * document. Both paths convert the API vehicle type through toVehicleType. The booking path throws
 * IllegalArgumentException at the first missing field. The options path takes the first included
 * VehicleApiModel; if none is found, it records a ParseException with CrashReporter and then
 * throws it.
 */
package app.trip.mapping

import app.booking10.Vehicle
import app.booking10.VehicleType
import app.crash.CrashReporter
import java.text.ParseException
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.vehicleLicensePlate
import seat.code.galnotec.api.booking.model.vehicleModel
import seat.code.galnotec.api.booking.model.vehicleProvider
import seat.code.galnotec.api.booking.model.vehicleType
import seat.code.galnotec.api.booking.model.vehicleVIN
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

/**
 * All six fields must be non-null. They are checked in argument order, and the first null one
 * throws IllegalArgumentException with no message.
 */
fun BookingApiModel.bookingToVehicle(): Vehicle =
    Vehicle(
        vehicleId ?: throw IllegalArgumentException(),
        vehicleType?.toVehicleType() ?: throw IllegalArgumentException(),
        vehicleModel ?: throw IllegalArgumentException(),
        vehicleLicensePlate ?: throw IllegalArgumentException(),
        vehicleProvider ?: throw IllegalArgumentException(),
        vehicleVIN ?: throw IllegalArgumentException(),
    )

/**
 * Plural API types map to singular domain types. The when has no else branch, so it must cover
 * every API value.
 */
fun VehicleTypeApiModel.toVehicleType(): VehicleType = when (this) {
    VehicleTypeApiModel.CARS -> VehicleType.CAR
    VehicleTypeApiModel.MOTORCYCLES -> VehicleType.MOTORCYCLE
    VehicleTypeApiModel.BICYCLES -> VehicleType.BICYCLE
}

fun VehicleOptionsApiModel.optionsToVehicle(): Vehicle {
    val vehicle =
        document
            .included
            .firstOrNull { it is VehicleApiModel } as? VehicleApiModel
            ?: run {
                // The ParseException uses error offset 0. It is reported before it is thrown, so
                // the report happens even if a caller catches it.
                ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                    .also { CrashReporter().recordException(it) }
                    .run { throw this }
            }
    // The id and type come from the options model itself. The model, plate, provider and VIN come
    // from the included vehicle resource.
    return Vehicle(
        vehicleId = getVehicleId(),
        vehicleType = getVehicleType().toVehicleType(),
        model = vehicle.model,
        licensePlate = vehicle.licensePlate,
        provider = vehicle.provider,
        vin = vehicle.vin,
    )
}
