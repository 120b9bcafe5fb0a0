package analytics.event

/**
 * An analytics event: its parameters as sent to the tracker.
 */
interface TrackingEvent {
    val params: Map<String, String>
}
