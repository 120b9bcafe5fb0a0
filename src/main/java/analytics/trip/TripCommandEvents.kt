/*
 * Pause and resume taps as events with the Screen and Vehicle id keys that the trip screen events
 * also use, so only the class shows which command was tapped.
 */
package analytics.trip

import analytics.event.TrackingEvent

/** Pause was tapped on the bicycle's trip sheet ([screen]). */
class PauseTripEvent(private val screen: String, private val vehicleId: String) : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Vehicle id" to vehicleId)
}

/** Resume was tapped on the bicycle's paused trip sheet ([screen]). */
class ResumeTripEvent(private val screen: String, private val vehicleId: String) : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Vehicle id" to vehicleId)
}
