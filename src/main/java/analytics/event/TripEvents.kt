/*
 * Three events with the same two parameters, Screen and Vehicle id, taken as given; they differ
 * only in type, so a receiver tells them apart by class.
 */
package analytics.event

/** The in-trip sheet's screen ("Intrip"), sent when the trip is paused from it. */
class ScreenIntripEvent(private val screen: String, private val vehicleId: String) : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Vehicle id" to vehicleId)
}

/** The paused trip's screen ("Paused"), sent when the trip is resumed from it. */
class ScreenPausedEvent(private val screen: String, private val vehicleId: String) : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Vehicle id" to vehicleId)
}

/** Finish trip was tapped on [screen]. */
class TripFinishedEvent(private val screen: String, private val vehicleId: String) : TrackingEvent {
    /**
     * The screen is whatever the caller passes, so one class covers finishing from any trip sheet.
     */
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Vehicle id" to vehicleId)
}
