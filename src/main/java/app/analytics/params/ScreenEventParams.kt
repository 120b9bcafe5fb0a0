/*
 * Supplies tracking parameters for a screen event: a new map holding the screen name and vehicle
 * ID, built again on each read of params.
 */
package app.analytics.params

import analytics.event.TrackingEvent

class ScreenEventParams(

    private val screen: String,

    private val vehicleId: String

) : TrackingEvent {

    override val params: Map<String, String> get() = buildMap {

        with(receiver = this) {

            put(key = "Screen", value = screen)

            put(key = "Vehicle ID", value = vehicleId)

        }

    }

    companion object

}
