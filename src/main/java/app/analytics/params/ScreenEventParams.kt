package app.analytics.params

import tracking.AnalyticsParams
import analytics.AnalyticsEvent

class ScreenEventParams(

    private val screen: String,

    private val vehicleId: String

) : AnalyticsEvent, AnalyticsParams {

    /**
     * Keys are sent verbatim as analytics parameter names, so "Screen" and "Vehicle ID" must not
     * be renamed.
     */
    override fun getParams(): Map<String, String> = buildMap {

        with(receiver = this) {

            put(key = "Screen", value = screen)

            put(key = "Vehicle ID", value = vehicleId)

        }

    }

    companion object

}
