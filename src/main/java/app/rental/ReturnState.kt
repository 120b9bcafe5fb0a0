/*
 * Sealed return state; Empty is a single shared object carrying no data.
 */
package app.rental

sealed class ReturnState {
    object Empty : ReturnState()
}
