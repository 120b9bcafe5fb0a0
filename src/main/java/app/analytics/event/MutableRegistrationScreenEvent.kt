package app.analytics.event

import analytics.event.UserPropertiesAware as AnalyticsEvent
import analytics.event.TrackingEvent as ParamsEvent

/**
 * Represents a user viewing a registration screen.
 */
class MutableRegistrationScreenEvent : AnalyticsEvent, ParamsEvent {

    /**
     * Assigned through setScreenName; until then the string template renders it as "Registration -
     * null".
     */
    private var documentScreenName: String? = null

    fun setScreenName(screenName: String?) {
        documentScreenName = screenName
    }

    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to "Registration - $documentScreenName"
        )

    companion object
}
