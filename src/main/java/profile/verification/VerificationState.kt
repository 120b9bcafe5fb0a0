/*
 * Sealed verification state whose only shown case is the Idle object.
 */
package profile.verification

sealed class VerificationState {
    object Idle : VerificationState()
}
