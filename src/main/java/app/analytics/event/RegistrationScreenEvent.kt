/*
 * Builds a screen-view event whose single Screen param prefixes the name with "Registration - ".
 */
package app.analytics.event

import analytics.event.TrackingEvent
import analytics.event.UserPropertiesAware

/**
 * Represents a user viewing a registration screen.
 */
class RegistrationScreenEvent(
    private val documentScreenName: String
) : TrackingEvent, UserPropertiesAware {
    /**
     * A new map is built on each read.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to "Registration - $documentScreenName"
        )

    companion object
}
