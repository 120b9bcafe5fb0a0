/*
 * Contract for fetching a booking with its vehicle and for pausing or resuming a booking by id.
 * The first Result type argument is the failure type, and Unit marks a success with no data.
 */
package booking.api2

import vehicle.model.Booking
import vehicle.model.PauseVehicleRequest
import vehicle.model.ResumeVehicleRequest
import vehicle.model.VehicleLocationRequest
import result.Result

interface BookingDataSource {

    fun fetchBookingWithBicycle(bookingId: String): Result<PauseVehicleRequest, Booking>

    fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit>

    fun resume(bookingId: String): Result<VehicleLocationRequest, Unit>
}
