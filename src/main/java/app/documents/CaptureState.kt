/*
 * Closed two-state marker for whether a capture is running or stopped.
 */
package app.documents

sealed class CaptureState {
    object Started : CaptureState()
    object Stopped : CaptureState()
}
