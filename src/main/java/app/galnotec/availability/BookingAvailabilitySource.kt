package app.galnotec.availability

import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import arrow.core.Either

/**
 * Right Unit means available; Left carries the state to show instead.
 */
interface BookingAvailabilitySource {
    fun checkAvailability(
        checkAvailabilityData: CheckAvailabilityData
    ): Either<AvailabilityState, Unit>

}
