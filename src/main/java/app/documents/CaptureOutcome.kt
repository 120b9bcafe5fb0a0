/*
 * Closed set of capture results: success, failure, or no image produced.
 */
package app.documents

sealed class CaptureOutcome {
    object Success : CaptureOutcome()
    object Failure : CaptureOutcome()
    object NoImage : CaptureOutcome()
}
