package profile.verification

/**
 * Idle is the only state defined so far.
 */
internal sealed class VerificationState {
    object Idle : VerificationState()
}
