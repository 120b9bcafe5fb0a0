/*
 * Contract for fetching a booking's vehicle as either a VehicleDto or a BookingError.
 */
package booking.vehicle

import result.Result
import vehicle.BookingError
import vehicle.VehicleDto

interface BookingRepository {
  fun getVehicleByBookingId(bookingId: String): Result<BookingError, VehicleDto>
}
