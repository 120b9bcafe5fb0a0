/*
 * Hands analytics events to a Tracker unchanged, with one overload for each TrackingEvent type and
 * an extension that lets an event track itself.
 */
package analytics

import tracking.Tracker
import tracking.TrackingEvent

/**
 * Entry point for reporting analytics events.
 */
object Analytics {
    fun track(event: TrackingEvent, tracker: Tracker) {
        tracker.track(event)
    }

    fun track(event: analytics.event.TrackingEvent, tracker: Tracker) {
        tracker.track(event)
    }
}

/** Records this event through [tracker]. */
fun analytics.event.TrackingEvent.track(tracker: Tracker) {
    tracker.track(this)
}
