/*
 * Tracking event for a screen being displayed, carrying only the screen name.
 */
package analytics.event

class ScreenDisplayEvent(
    private val screen: String
) : TrackingEvent, UserPropertiesAware {
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen
        )

    companion object
}
