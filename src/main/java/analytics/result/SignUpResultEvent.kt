/*
 * Reports a sign-up outcome as two parameters; Result is the ResultStatus constant's name, so
 * renaming a constant changes the tracked value.
 */
package analytics.result

import analytics.event.ResultStatus
import analytics.event.TrackingEvent

/** The outcome of a sign-up attempt on [screen]. */
class SignUpResultEvent(
    private val screen: String,
    private val result: ResultStatus
) : TrackingEvent {
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Result" to result.name
        )
}
