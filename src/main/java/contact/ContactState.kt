/*
 * Closed set of two singleton contact states: Default and Fallback.
 */
package contact

sealed class ContactState {
    object Default: ContactState()
    object Fallback: ContactState()
}
