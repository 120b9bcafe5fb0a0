package app.analytics.params

import tracking.AnalyticsParams
import analytics.AnalyticsEvent

class VehicleScreenEventParams(

    private val screen: String,

    private val vehicleId: String

) : AnalyticsEvent, AnalyticsParams {

    /**
     * Emits the same keys as the screen event params, so both events can be filtered by screen and
     * vehicle.
     */
    override fun getParams(): Map<String, String> = buildMap {

        with(receiver = this) {

            put(key = "Screen", value = screen)

            put(key = "Vehicle ID", value = vehicleId)

        }

    }

    companion object

}
