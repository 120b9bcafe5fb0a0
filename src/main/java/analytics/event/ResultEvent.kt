/*
 * Tracking event reporting a screen and a success or failure outcome, with optional user
 * properties.
 */
package analytics.event

class ResultEvent(
    private val screen: String,
    private val result: ResultStatus,
    private val _userProperties: Map<String, String> = emptyMap()
) : TrackingEvent, UserPropertiesAware {
    /**
     * The result is sent as its enum name, "Success" or "Fail".
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Result" to result.name
        )
    override val userProperties: Map<String, String> get() = _userProperties

    companion object
}
