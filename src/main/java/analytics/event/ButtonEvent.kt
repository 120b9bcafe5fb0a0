/*
 * Tracking event for a button on a screen, optionally carrying user properties.
 */
package analytics.event

class ButtonEvent(
    private val screen: String,
    private val view: String,
    private val _userProperties: Map<String, String> = emptyMap()
) : TrackingEvent, UserPropertiesAware {
    /**
     * The view argument is reported under the "Button" key.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Button" to view
        )
    override val userProperties: Map<String, String> get() = _userProperties

    companion object
}
