package activation

import activationmodel.ActivateMotorcycleError
import app.booking10.BookingEvent
import app.error2.ApiException2
import app.error2.ClientError
import booking.state.MainStateManager
import result.Result
import seat.code.galnotec.api.ErrorCodes
import seat.code.galnotec.api.booking.BookingApi

/**
 * Activates booking [execute]'s id (POST /api/bookings/{id}/commands) and, once the backend took it,
 * moves the main state from the ready reservation of that booking to TripActivated.
 */
class ActivateBookingUseCase(
    private val api: BookingApi,
    private val mainState: MainStateManager
) {
    fun execute(bookingId: String): Result<ActivateMotorcycleError, Unit> {
        try {
            api.activate(bookingId)
        } catch (e: ApiException2) {
            return Result.Failure(
                when {
                    e.code == ErrorCodes.BOOKING_RESERVATION_EXPIRED -> ActivateMotorcycleError.AlreadyActive
                    e is ClientError -> ActivateMotorcycleError.Conflict
                    else -> ActivateMotorcycleError.Unknown
                }
            )
        }
        val ready = (mainState.get() as? Result.Success)?.value as? BookingEvent.ReservationReady
        if (ready != null && ready.bookingId == bookingId) {
            mainState.setState(
                BookingEvent.TripActivated(
                    ready.bookingId,
                    ready.vehicleId,
                    ready.vehicleType,
                    System.currentTimeMillis(),
                    ready.bookingReferenceId
                )
            )
        }
        return Result.Success(Unit)
    }
}
