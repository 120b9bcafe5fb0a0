/*
 * Screen tracking event with just the screen name as a parameter, plus user properties that
 * default to empty.
 */
package analytics.event

class ScreenWithTrackingEvent(
    private val screen: String,
    private val _userProperties: Map<String, String> = emptyMap()
) : TrackingEvent, UserPropertiesAware {
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen
        )
    override val userProperties: Map<String, String> get() = _userProperties

    companion object
}
