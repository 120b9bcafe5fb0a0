/*
 * Fetches a booking's vehicle through the booking API and maps the payload into a success Result.
 * Any throwable raised along the way is logged and turned into a BookingError failure instead of
 * propagating.
 */
package booking.vehicle

import app.error2.ValidationError
import logging.AppLogger
import result.ErrorLogger
import result.Result
import result.ResultFactory
import booking.vehicle.mapper.BookingVehicleMapper
import vehicle.BookingError
import vehicle.VehicleDto
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(
  private val api: BookingApi,
) : BookingRepository {

  override fun getVehicleByBookingId(bookingId: String): Result<BookingError, VehicleDto> {
    return try {
      val payload = api.getBookingWithVehicle(bookingId)
      ResultFactory.success(BookingVehicleMapper.map(payload))
    } catch (exception: Throwable) {
      // Throwable is caught here, so a mapping failure in BookingVehicleMapper also ends as a
      // failure result, not only API errors.
      val error = ErrorLogger.unwrap(exception)
      AppLogger.log("Error getting VehicleFromBookingId: $error")
      // Only a ValidationError, after unwrapping, maps to Validation; every other error becomes
      // Unknown.
      val bookingError = when (error) {
        is ValidationError -> BookingError.Validation
        else -> BookingError.Unknown
      }
      ResultFactory.failure(bookingError)
    }
  }
}
