/*
 * Fetches the booking with its vehicle, maps it to a VehicleDto and wraps it as a success.
 */
package app.booking.usecase

import booking.vehicle.mapper.BookingVehicleMapper
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi
import vehicle.BookingError
import vehicle.VehicleDto

/**
 * The vehicle of a booking (GET /api/bookings/{id}?include=vehicle); a failed call is NotFound.
 */
class GetVehicleFromBookingIdUseCase(private val api: BookingApi) {
    fun execute(bookingId: String): Result<BookingError, VehicleDto> =
        try {
            ResultFactory.success(BookingVehicleMapper.map(api.getBookingWithVehicle(bookingId)))
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(BookingError.NotFound)
        }
}
