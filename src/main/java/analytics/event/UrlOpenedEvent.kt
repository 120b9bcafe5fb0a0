/*
 * Tracking event recording which legal link was opened from a screen, with optional user
 * properties.
 */
package analytics.event

class UrlOpenedEvent(
    private val screen: String,
    private val urlOpened: LegalLink,
    private val _userProperties: Map<String, String> = emptyMap()
) : TrackingEvent, UserPropertiesAware {
    /**
     * Sends the link's display label, not its enum name, as "URL Opened".
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "URL Opened" to urlOpened.value
        )
    override val userProperties: Map<String, String> get() = _userProperties

    companion object
}
