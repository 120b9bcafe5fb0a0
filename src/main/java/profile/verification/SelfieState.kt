/*
 * Sealed selfie state whose only shown case is the Captured object.
 */
package profile.verification

sealed class SelfieState {
    object Captured : SelfieState()
}
