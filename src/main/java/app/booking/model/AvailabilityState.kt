/*
 * Models four availability check states: loading, success, failure and idle.
 */
package app.booking.model

sealed class AvailabilityState {
    object AvailabilityStateLoading : AvailabilityState()
    object AvailabilityStateSuccess : AvailabilityState()
    object AvailabilityStateFailure : AvailabilityState()
    object AvailabilityStateIdle : AvailabilityState()
}
