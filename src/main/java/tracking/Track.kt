/*
 * Top-level helper that forwards an analytics event to the given Tracker.
 */
package tracking

/**
 * Records an analytics event through [tracker].
 */
fun track(event: analytics.event.TrackingEvent, tracker: Tracker) {
    tracker.track(event)
}
