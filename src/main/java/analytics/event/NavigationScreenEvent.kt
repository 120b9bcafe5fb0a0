/*
 * Tracking event for screen navigation whose only parameter is the screen name.
 */
package analytics.event

class NavigationScreenEvent(
    private val screen: String
) : TrackingEvent, UserPropertiesAware {
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen
        )

    companion object
}
