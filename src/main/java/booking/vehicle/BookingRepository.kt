package booking.vehicle

import result.Result
import booking.vehicle.model.BookingError
import booking.vehicle.model.VehicleDto

interface BookingRepository {
  /**
   * Failures come back as a BookingError value instead of a thrown exception.
   */
  fun getVehicleByBookingId(bookingId: String): Result<BookingError, VehicleDto>
}
