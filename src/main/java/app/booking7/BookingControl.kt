package app.booking7

import app.booking11.ParkingState
import app.booking11.ReturnResult
import app.booking11.UnlockResult
import booking8.BookingWithMotorcycle
import result.Result

/**
 * Booking operations that report failures as error values in a Result rather than by throwing.
 */
interface BookingControl {

    fun getBookingWithVehicle(bookingId: String): Result<ParkingState, BookingWithMotorcycle>

    fun pause(bookingId: String): Result<ReturnResult, Unit>

    fun resume(bookingId: String): Result<UnlockResult, Unit>
}
