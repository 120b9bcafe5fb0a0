/*
 * Turns BookingApi calls into Result values. Each method makes one API call and wraps the mapped
 * response, or Unit, as success. Any thrown Throwable is unwrapped, logged and returned as a
 * failure. Fetch failures carry a fixed empty value, while pause and resume map the error into a
 * typed failure.
 */
package booking.api2

import app.mapper3.toBooking
import app.mapper3.toBookingErrorType
import app.mapper3.toVehicleErrorType
import vehicle.model.Booking
import vehicle.model.PauseVehicleRequest
import vehicle.model.ResumeVehicleRequest
import vehicle.model.VehicleLocationRequest
import logging.Logger
import result.ErrorLogger
import result.Result
import result.failure
import result.success
import seat.code.galnotec.api.booking.BookingApi

class BookingApiDataSource(private val api: BookingApi) : BookingDataSource {

    override fun fetchBookingWithBicycle(bookingId: String): Result<PauseVehicleRequest, Booking> =
        try {
            val bookingWithVehicle = api.getBookingWithVehicle(bookingId)
            success(bookingWithVehicle.toBooking())
        } catch (throwable: Throwable) {
            val error = ErrorLogger.unwrap(throwable)
            Logger.error("Error getting BookingWithBicycle: $error")
            // The cause is not carried in the failure; it appears only in the log line.
            failure(PauseVehicleRequest.Empty)
        }

    override fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit> =
        try {
            api.pause(bookingId = bookingId)
            success(Unit)
        } catch (throwable: Throwable) {
            val error = ErrorLogger.unwrap(throwable)
            Logger.error("Error pause Booking :$error")
            // Pause uses the booking error mapping while resume uses the vehicle one.
            failure(error.toBookingErrorType())
        }

    override fun resume(bookingId: String): Result<VehicleLocationRequest, Unit> =
        try {
            api.resume(bookingId = bookingId)
            success(Unit)
        } catch (throwable: Throwable) {
            val error = ErrorLogger.unwrap(throwable)
            Logger.error("Error resuming Booking :$error")
            failure(error.toVehicleErrorType())
        }
}
