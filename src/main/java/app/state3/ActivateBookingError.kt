/*
 * Lists the three activation failure cases as singleton objects.
 */
package app.state3

/** Why a booking could not be activated. */
sealed class ActivateBookingError {
    data object PermissionDenied : ActivateBookingError()
    data object NetworkError : ActivateBookingError()
    data object Unknown : ActivateBookingError()
}
