/*
 * Supplies tracking parameters for a countdown screen event. Because params is a getter, the
 * minutes left are worked out again from the current clock on every read.
 */
package app.analytics.params

import analytics.event.TrackingEvent
import java.util.Date
import kotlin.math.roundToInt

class CountdownEventParams(

    private val screen: String,

    private val vehicleId: String,

    private val expirationDate: Long

) : TrackingEvent {

    override val params: Map<String, String> get() = buildMap {

        with(receiver = this) {

            put(key = "Screen", value = screen)

            put(key = "Vehicle ID", value = vehicleId)

            // Example: with 90,000 ms remaining this is 1.5 minutes, which rounds to 2. An
            // expiration date already passed gives zero or a negative count.
            put(
                key = "minutes left on countdown",
                value = minutesLeft(expirationDate).toString()
            )

        }

    }

    // Milliseconds remaining until the expiration date, rounded to whole minutes.
    private fun minutesLeft(expirationDate: Long): Int =
        ((expirationDate - Date().time) / 60000f).roundToInt()

    companion object

}
