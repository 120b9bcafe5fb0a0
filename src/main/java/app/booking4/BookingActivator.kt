/*
 * Activates a booking by id, yielding a Result over Outcome and Unit.
 */
package app.booking4

import outcome.Outcome
import result.Result

interface BookingActivator {
    fun activate(bookingId: String): Result<Outcome, Unit>
}
