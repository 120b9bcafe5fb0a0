package booking.state

import app.booking.VehicleOptions
import app.booking.failure.BookingFailure
import result.Result
/**
 * Reads vehicle options by id, or the options of the current booking.
 */
interface VehicleOptionsRepository {
    fun getVehicleOptions(vehicleOptionsId: String): Result<BookingFailure, VehicleOptions>
    fun getVehicleOptionsDefault(): Result<BookingFailure, VehicleOptions>
}
