/*
 * Closed set of car states, either empty or available, with no payload.
 */
package car.model

sealed class CarState {

    object Empty : CarState()
    object Available : CarState()
}
