/*
 * Lists the failure cases of reading the current booking: a timeout, a bad response or a failed
 * request.
 */
package app.state3

/** Why the current booking could not be read. */
sealed class GetCurrentBookingError {
    data object Timeout : GetCurrentBookingError()
    data object InvalidResponse : GetCurrentBookingError()
    data object RequestFailed : GetCurrentBookingError()
}
