package app.analytics.event

import analytics.AnalyticsEvent
import tracking.ParamsEvent

/**
 * Represents a user viewing a registration screen.
 */
class RegistrationScreenEvent(
    private val documentScreenName: String
) : AnalyticsEvent, ParamsEvent {
    /**
     * The screen label is prefixed, so "Login" yields "Registration - Login" under the "Screen"
     * key.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to "Registration - $documentScreenName"
        )

    companion object
}
