/*
 * Lists the ways finishing a session can fail: a network problem or a device identifier problem.
 */
package seat.code.android.core.telematics.continental.domain.model

sealed class FinishSessionError {
    object NetworkError : FinishSessionError()
    object DeviceIdError : FinishSessionError()
}
