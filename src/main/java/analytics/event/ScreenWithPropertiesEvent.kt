/*
 * Screen tracking event with the screen name as its only parameter, plus user properties that
 * default to an empty map.
 */
package analytics.event

class ScreenWithPropertiesEvent(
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
