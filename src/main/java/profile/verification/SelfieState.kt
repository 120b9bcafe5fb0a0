package profile.verification

/**
 * Captured is currently the only selfie state.
 */
internal sealed class SelfieState {
    object Captured : SelfieState()
}
