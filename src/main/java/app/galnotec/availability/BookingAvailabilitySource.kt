/*
 * Checks a reservation window: Unit on success, or an AvailabilityState describing the failure.
 */
package app.galnotec.availability

import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import result.Result

interface BookingAvailabilitySource {
    fun checkAvailability(
        checkAvailabilityData: CheckAvailabilityData
    ): Result<AvailabilityState, Unit>

}
