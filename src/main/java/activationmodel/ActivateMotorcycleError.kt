/*
 * The failures ActivateBookingUseCase returns; each is a singleton object, so callers match them
 * with when and compare by identity.
 */
package activationmodel

/** Why a booking could not be activated (the trip not started). */
sealed class ActivateMotorcycleError {
    /** The backend's BOOKING_RESERVATION_EXPIRED: the reservation can't be started any more. */
    object AlreadyActive : ActivateMotorcycleError()

    /** The backend refused the command as conflicting with the booking's state (HTTP 409). */
    object Conflict : ActivateMotorcycleError()

    /**
     * Any ApiException2 that neither has the expired-reservation code nor is a ClientError.
     */
    object Unknown : ActivateMotorcycleError()
}
