/*
 * Sealed parking state whose only case is the singleton Parked.
 */
package app.booking11

sealed class ParkingState {
    object Parked : ParkingState()
}
