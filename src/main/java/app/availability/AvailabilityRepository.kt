/*
 * Declares the single availability check, answered with a Result over AvailabilityState and Unit.
 */
package app.availability

import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import result.Result

interface AvailabilityRepository {
    fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): Result<AvailabilityState, Unit>
}
