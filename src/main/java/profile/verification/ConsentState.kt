/*
 * Sealed consent state whose only shown case is the Accepted object.
 */
package profile.verification

sealed class ConsentState {
    object Accepted : ConsentState()
}
