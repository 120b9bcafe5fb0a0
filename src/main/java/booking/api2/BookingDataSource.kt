package booking.api2

import domain.Booking
import domain.PauseVehicleRequest
import domain.ResumeVehicleRequest
import domain.VehicleLocationRequest
import result.Result

/**
 * Each call returns a Result whose first type parameter is the failure type and whose second is
 * the success value.
 */
interface BookingDataSource {

    fun fetchBookingWithBicycle(bookingId: String): Result<PauseVehicleRequest, Booking>

    fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit>

    fun resume(bookingId: String): Result<VehicleLocationRequest, Unit>
}
