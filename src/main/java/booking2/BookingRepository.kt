package booking2

import booking8.BookingWithMotorcycle
import app.booking11.ParkingState
import app.booking11.ReturnResult
import app.booking11.UnlockResult
import result.Result

/**
 * Booking operations, each returning a Result with a typed failure.
 */
interface BookingRepository {

    /**
     * Fetches booking.
     *
     * @return BookingWithMotorcycle on success.
     */
    fun fetchBooking(bookingId: String): Result<ParkingState, BookingWithMotorcycle>

    /**
     * Temporarily pauses a booking.
     */
    fun pause(bookingId: String): Result<ReturnResult, Unit>

    /**
     * Resumes a temporarily paused booking.
     */
    fun resume(bookingId: String): Result<UnlockResult, Unit>
}
