/*
 * Activation either fails with an Outcome or succeeds with Unit; the failure type comes first in
 * Result.
 */
package datasource

import outcome.Outcome
import result.Result

/**
 * Source that activates a booking by its id (the data source of app.booking4.BookingActivatorImpl).
 */
interface BookingPreparationComposerPresenter {
    fun activate(bookingId: String): Result<Outcome, Unit>
}
