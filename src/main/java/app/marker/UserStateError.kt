/*
 * Timeout is the only case, and it carries no state.
 */
package app.marker

/**
 * Why the user's state could not be resolved.
 */
sealed class UserStateError {
    object Timeout : UserStateError()
}
