package app.booking.usecase

import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel
import vehicle.BookingError
import vehicle.VehicleDto
import vehicle.VehicleKind

/**
 * The vehicle of a booking (GET /api/bookings/{id}?include=vehicle); a failed call is NotFound.
 */
class GetVehicleFromBookingIdUseCase(private val api: BookingApi) {
    fun execute(bookingId: String): Result<BookingError, VehicleDto> =
        try {
            val vehicle = api.getBookingWithVehicle(bookingId).vehicle
            val kind = when (vehicle.vehicleType) {
                VehicleTypeApiModel.CARS -> VehicleKind.CAR
                VehicleTypeApiModel.MOTORCYCLES -> VehicleKind.MOTORCYCLE
                VehicleTypeApiModel.BICYCLES -> VehicleKind.BICYCLE
            }
            val car = vehicle as? CarApiModel
            ResultFactory.success(
                VehicleDto(
                    id = vehicle.id,
                    kind = kind,
                    model = vehicle.model,
                    brand = car?.manufacturer ?: "",
                    engineType = car?.engineType ?: CarEngineTypeApiModel.ELECTRIC,
                    seats = car?.numberOfSeats ?: 0,
                )
            )
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(BookingError.NotFound)
        }
}
