/*
 * Activates a booking by forwarding the id to the data source and returning its Result untouched.
 */
package app.booking4

import datasource.BookingPreparationComposerPresenter
import outcome.Outcome
import result.Result

class BookingActivatorImpl(
    private val dataSource: BookingPreparationComposerPresenter,
) : BookingActivator {
    override fun activate(bookingId: String): Result<Outcome, Unit> {
        return dataSource.activate(bookingId)
    }
}
