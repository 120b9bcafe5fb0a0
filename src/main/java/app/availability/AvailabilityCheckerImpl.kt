/*
 * Implements the availability repository by passing each check, unchanged, to the booking
 * availability source and returning that source's Result as is.
 */
package app.availability

import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import app.galnotec.availability.BookingAvailabilitySource
import result.Result

class AvailabilityCheckerImpl(
    private val dataSource: BookingAvailabilitySource
) : AvailabilityRepository {
    override fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): Result<AvailabilityState, Unit> {
        return dataSource.checkAvailability(checkAvailabilityData)
    }
}
