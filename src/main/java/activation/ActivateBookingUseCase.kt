/*
 * Sends the activate command for one booking through BookingApi and returns Success(Unit) when the
 * call returns, or a Failure whose ActivateMotorcycleError is chosen from the ApiException2 it
 * throws.
 */
package activation

import activationmodel.ActivateMotorcycleError
import app.error2.ApiException2
import app.error2.ClientError
import result.Result
import seat.code.galnotec.api.ErrorCodes
import seat.code.galnotec.api.booking.BookingApi

/**
 * Activates booking [execute]'s id (POST /api/bookings/{id}/commands). The main state follows from
 * the backend's current booking, which the booking polling reads.
 */
class ActivateBookingUseCase(
    private val api: BookingApi
) {
    fun execute(bookingId: String): Result<ActivateMotorcycleError, Unit> {
        try {
            api.activate(bookingId)
        } catch (e: ApiException2) {
            // The code is checked before the type, so a ClientError carrying
            // BOOKING_RESERVATION_EXPIRED becomes AlreadyActive, not Conflict; other exceptions
            // are not caught and reach the caller.
            return Result.Failure(
                when {
                    e.code == ErrorCodes.BOOKING_RESERVATION_EXPIRED -> ActivateMotorcycleError.AlreadyActive
                    e is ClientError -> ActivateMotorcycleError.Conflict
                    else -> ActivateMotorcycleError.Unknown
                }
            )
        }
        return Result.Success(Unit)
    }
}
