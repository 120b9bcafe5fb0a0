package app.state3

/**
 * Closed set of three booking states: cancelled, active or completed.
 */
sealed class BookingState {
    object Cancelled : BookingState()
    object Active : BookingState()
    object Completed : BookingState()
}
