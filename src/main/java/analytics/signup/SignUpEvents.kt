/*
 * Four sign-up form events. Two carry the screen as given, and one of those also carries the
 * calling code. The terms and marketing events send an empty parameter map, so only their type
 * tells them apart.
 */
package analytics.signup

import analytics.event.TrackingEvent

/** A calling code was picked on the sign-up form of [screen]. */
class ContinueEvent(
    private val screen: String,
    private val callingCode: String
) : TrackingEvent {
    /**
     * The calling code is sent as the caller's text under the key Calling Code.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Calling Code" to callingCode
        )
}

/** The user accepted the privacy policy on [screen]. */
class PrivacyPolicyToggledEvent(private val screen: String) : TrackingEvent {
    override val params: Map<String, String>
        get() = mapOf("Screen" to screen)
}

/** The user accepted the terms and conditions. */
class TermsToggledEvent : TrackingEvent {
    override val params: Map<String, String> get() = emptyMap()
}

/** The user opted in to marketing communications. */
class MarketingOptInToggledEvent : TrackingEvent {
    override val params: Map<String, String> get() = emptyMap()
}
