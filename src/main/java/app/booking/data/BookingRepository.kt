package app.booking.data

import model.Booking
import model.PauseVehicleRequest
import model.ResumeVehicleRequest
import model.VehicleLocationRequest
import result.Result

/**
 * Every call returns a Result typed by its first and second parameters; the first type argument
 * differs per operation.
 */
interface BookingRepository {
    fun fetchBooking(id: String): Result<Booking, PauseVehicleRequest>
    fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit>
    fun resume(bookingId: String): Result<VehicleLocationRequest, Unit>
}
