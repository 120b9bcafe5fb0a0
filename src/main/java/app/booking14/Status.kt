/*
 * Closed set of statuses, whose only case is the Pending object.
 */
package app.booking14

sealed class Status {
    object Pending : Status()
}
