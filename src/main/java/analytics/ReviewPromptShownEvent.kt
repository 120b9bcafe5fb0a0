/*
 * One fixed parameter, with a new map built on each read of params.
 */
package analytics

import analytics.event.TrackingEvent

/**
 * Sent once the Google Play review prompt has been shown.
 */
class ReviewPromptShownEvent : TrackingEvent {
    override val params: Map<String, String>
        get() = mapOf("Event" to "Review prompt shown")
}
