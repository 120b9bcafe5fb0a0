/*
 * Its single case carries no cause, so no detail of the failure is kept.
 */
package app.marker

/**
 * The stored session could not be cleared.
 */
sealed class SessionInvalidationError {
    object UnexpectedClearError : SessionInvalidationError()
}
