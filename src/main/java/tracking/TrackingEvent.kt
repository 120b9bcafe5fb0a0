/*
 * Plain data holder for a tracked action's result, its duration and its failure reason.
 */
package tracking

/**
 * The outcome of a tracked action: whether it succeeded, how long it took in milliseconds, and
 * why it failed (empty on success).
 */
data class TrackingEvent(
    val result: TrackingResult,
    val duration: Long,
    val reason: String,
) {
    enum class TrackingResult {
        SUCCEED,
        FAILED
    }
}
