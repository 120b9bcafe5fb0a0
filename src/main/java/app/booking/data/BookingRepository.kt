/*
 * Interface for fetching a booking by id and for pausing and resuming one, with each call
 * returning a Result.
 */
package app.booking.data

import vehicle.model.Booking
import vehicle.model.PauseVehicleRequest
import vehicle.model.ResumeVehicleRequest
import vehicle.model.VehicleLocationRequest
import result.Result

interface BookingRepository {
    fun fetchBooking(id: String): Result<PauseVehicleRequest, Booking>
    fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit>
    fun resume(bookingId: String): Result<VehicleLocationRequest, Unit>
}
