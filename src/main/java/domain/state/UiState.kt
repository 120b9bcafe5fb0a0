package domain.state

/**
 * Sealed class representing different UI states
 */
sealed class UiState {
    /**
     * Idle is the only state so far, used as a default.
     */
    object Idle : UiState()
}
