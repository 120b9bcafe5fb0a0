package app.state3

/**
 * Closed set of three review prompt states: requested, skipped or shown.
 */
sealed class ReviewState {
    object Requested : ReviewState()
    object Skipped : ReviewState()
    object Shown : ReviewState()
}
