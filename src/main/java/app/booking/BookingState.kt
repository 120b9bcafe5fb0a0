/*
 * Closed set of five stateless booking states, so a when over them can be exhaustive.
 */
package app.booking

sealed class BookingState {

    object PendingState: BookingState()

    object EmptyState: BookingState()

    object LoadingState: BookingState()

    object FailedState: BookingState()

    object DoneState: BookingState()
}
