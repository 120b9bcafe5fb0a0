/*
 * Three stateless outcomes with no message or cause, so callers learn only which case occurred.
 */
package app.marker

/**
 * A closed set of three singleton markers, so an exhaustive when must list all three.
 */
sealed class SessionError {
    object InvalidValue : SessionError()
    object NotFound : SessionError()
    object NotRemoved : SessionError()
}
