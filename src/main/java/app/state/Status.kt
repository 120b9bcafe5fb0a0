/*
 * Closed set of three singleton screen states: empty, loading and ready.
 */
package app.state

sealed class Status {

    object Empty : Status()

    object Loading : Status()

    object Ready : Status()
}
