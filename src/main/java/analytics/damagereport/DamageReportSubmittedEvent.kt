/*
 * Describes a sent damage report as three text parameters taken from the constructor.
 */
package analytics.damagereport

import analytics.event.TrackingEvent

/** A damage report was sent. */
class DamageReportSubmittedEvent(
    private val vehicleId: String,
    private val bookingId: String?,
    private val skippedImage: Boolean,
) : TrackingEvent {
    /**
     * A null booking id is sent as an empty string, and skippedImage as true or false.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Vehicle id" to vehicleId,
            "Booking id" to bookingId.orEmpty(),
            "Skipped image" to skippedImage.toString(),
        )

    /**
     * Prints the parameter map after the class name, which helps when reading logs.
     */
    override fun toString(): String = "DamageReportSubmittedEvent $params"
}
