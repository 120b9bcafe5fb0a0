/*
 * Tracks a dialog by the name the caller gives, under the single Dialog key.
 */
package analytics.event

class DialogEvent(
    private val dialog: String
) : TrackingEvent {
    override val params: Map<String, String>
        get() = mapOf(
            "Dialog" to dialog
        )
}
