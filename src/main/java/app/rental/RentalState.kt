/*
 * Sealed rental state; Unknown is a single shared object carrying no data.
 */
package app.rental

sealed class RentalState {
    object Unknown : RentalState()
}
