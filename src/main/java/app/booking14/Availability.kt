/*
 * Closed set of availability states; Unavailable is its only case.
 */
package app.booking14

sealed class Availability {
    object Unavailable : Availability()
}
