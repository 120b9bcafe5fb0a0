/*
 * Network failure is the only error a token request can report, so callers handle a single case.
 */
package seat.code.android.core.telematics.continental.domain.model

sealed class RequestSessionTokenError {
    object NetworkError : RequestSessionTokenError()
}
