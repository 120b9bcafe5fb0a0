/*
 * Defines three singleton availability states with no data attached.
 */
package app.booking10

sealed class Availability {
    object Reserved : Availability()
    object Unavailable : Availability()
    object Maintenance : Availability()
}
