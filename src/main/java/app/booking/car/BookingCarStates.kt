/*
 * Two sealed hierarchies that each hold only the singleton None, so a failure of either kind
 * carries no detail.
 */
package app.booking.car

/** Why a booked car's booking could not be cancelled. */
sealed class BookingCarState {
    object None : BookingCarState()
}

/** Why a booked car's booking could not be read. */
sealed class BookingOverviewState {
    object None : BookingOverviewState()
}
