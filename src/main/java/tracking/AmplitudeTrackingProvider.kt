/*
 * Forwards analytics events to an Amplitude client on a coroutine, and silently drops any event
 * that is not an AmplitudeEvent. For each event it gets the user id and builds a user-property
 * map, adding the email when one is known. It then calls the client in a fixed order: S once,
 * guarded by a preference flag, then e0 with the id, g0 with the properties, F with the event name
 * and params, and finally t0.
 */
package tracking

import amplitude.AmplitudeEvent
import analytics.Analytics
import app.preferences2.AppPreferences
import app.session.usecase.GetUserEmailUseCase
import app.session.usecase.GetUserIdUseCase
import concurrency.CoroutineHelper
import e1.a_2
import h2.d_2
import logging.Logger
import org.json.JSONObject
import tracker.JsonFactory
import tracker.TrackingProvider
import trackingevent.AnalyticsEvent

class AmplitudeTrackingProvider(
    private val amplitudeClient: d_2,
    private val appPreferences: AppPreferences,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserEmailUseCase: GetUserEmailUseCase,
    private val jSONFactory: JsonFactory = JsonFactory(),
) : TrackingProvider {

    override fun track(event: AnalyticsEvent) {
        CoroutineHelper.launch {
            if (event is AmplitudeEvent) {
                val userId = getUserId()
                val params = buildEventProperties(event)

                val eventProperties: JSONObject = event.params.toJsonObject()

                // A persisted flag, not instance state, gates S, so S runs only before the first
                // e0.
                runOnce { amplitudeClient.S() }
                // userId is null when the use case returns b_2.
                amplitudeClient.e0(userId)
                amplitudeClient.g0(params.toJsonObject())

                amplitudeClient.F(Analytics.eventName(event), eventProperties)

                amplitudeClient.t0()

                Logger.log("TRACKING -> " + event.name)
            }
        }
    }

    // Runs the block only while the preference flag is not yet set, then sets it.
    private fun runOnce(block: () -> Unit) {
        if (!appPreferences.isAmplitudeInitialized()) {
            block()

            // The flag is set only after the block returns, so if the block throws, the next event
            // retries it.
            appPreferences.setAmplitudeInitialized(true)
        }
    }

    private fun getUserId(): String? = getUserIdUseCase.getUserId().let { token ->
        when (token) {
            is a_2.c_2 -> token.d()
            is a_2.b_2 -> null
        }
    }

    private fun getUserEmail(): String? = getUserEmailUseCase.getUserEmail().let { email ->
        when (email) {
            is a_2.c_2 -> email.d()
            is a_2.b_2 -> null
        }
    }

    private fun buildEventProperties(event: AnalyticsEvent): MutableMap<String, String> {
        // Example: userProperties {"plan":"x"} and email "a@b" give
        // {"plan":"x","userEmail":"a@b"}, and the email overwrites any existing userEmail key.
        return when (event.userProperties.isEmpty()) {
            true -> mutableMapOf()
            false -> event.userProperties.toMutableMap()
        }.also { properties ->
            getUserEmail()?.let { email ->
                properties[USER_EMAIL] = email
            }
        }
    }

    /**
     * Each call creates a new JSON object from the factory.
     */
    private fun Map<String, String>.toJsonObject() = jSONFactory.create().also { json ->
        forEach { (key, value) ->
            json.put(key, value)
        }
    }

    companion object {
        private const val USER_EMAIL = "userEmail"
    }
}
