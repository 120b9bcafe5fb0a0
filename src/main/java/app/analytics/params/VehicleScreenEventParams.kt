/*
 * Supplies tracking parameters for a vehicle screen event: the screen name under "Screen" and the
 * vehicle ID under "Vehicle ID", built again on every read.
 */
package app.analytics.params

import analytics.event.TrackingEvent

class VehicleScreenEventParams(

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
