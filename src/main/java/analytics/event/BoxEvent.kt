/*
 * Tracking event naming a screen and a box, plus extra parameters.
 */
package analytics.event

class BoxEvent(
    private val screen: String,
    private val box: String,
    private val extraParams: Map<String, String>
) : TrackingEvent, UserPropertiesAware {
    /**
     * Extra entries override "Screen" or "Box" on a key clash.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Box" to box
        ).plus(extraParams)

    companion object
}
