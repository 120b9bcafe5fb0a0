package profile.verification

/**
 * Accepted is currently the only consent state.
 */
internal sealed class ConsentState {
    object Accepted : ConsentState()
}
