/*
 * Maps the API's booking-with-vehicle model to the app's VehicleDto, converting the vehicle type
 * enum and filling the car-only fields for every vehicle kind.
 */
package booking.vehicle.mapper

import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel
import vehicle.VehicleDto
import vehicle.VehicleKind

/** The vehicle of a booking as a VehicleDto; a car adds its brand, engine type and seats. */
object BookingVehicleMapper {
    fun map(payload: BookingWithVehicleApiModel): VehicleDto {
        val vehicle = payload.vehicle
        // This when is used as an expression without else, so it must cover every
        // VehicleTypeApiModel value; adding a value breaks compilation until it is mapped.
        val kind = when (vehicle.vehicleType) {
            VehicleTypeApiModel.CARS -> VehicleKind.CAR
            VehicleTypeApiModel.MOTORCYCLES -> VehicleKind.MOTORCYCLE
            VehicleTypeApiModel.BICYCLES -> VehicleKind.BICYCLE
        }
        // A vehicle that is not a CarApiModel gets an empty brand, the ELECTRIC engine type and 0
        // seats, so a bicycle maps to kind BICYCLE with those defaults.
        val car = vehicle as? CarApiModel
        return VehicleDto(
            id = vehicle.id,
            kind = kind,
            model = vehicle.model,
            brand = car?.manufacturer ?: "",
            engineType = car?.engineType ?: CarEngineTypeApiModel.ELECTRIC,
            seats = car?.numberOfSeats ?: 0,
        )
    }
}
