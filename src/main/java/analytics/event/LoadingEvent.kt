/*
 * Tracking event reporting a screen and, under the "Loading" key, the given view name.
 */
package analytics.event

class LoadingEvent(
    private val screen: String,
    private val view: String
) : TrackingEvent, UserPropertiesAware {
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Loading" to view
        )

    companion object
}
