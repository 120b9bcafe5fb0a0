/*
 * Adapts the activation data source to the repository contract by converting whatever the source
 * returns into a Result through toResult.
 */
package app.booking.activation2

import rt.BookingActivationSource
import result.Result
import result.toResult
import app.toggle.Toggle

/**
 * BookingActivationRepositoryImpl
 *
 * Implementation class for bookings activation
 */
internal class BookingActivationRepositoryImpl(
    private val dataSource: BookingActivationSource
) : BookingActivationRepository {
    override fun activate(bookingId: String): Result<Toggle, Unit> = dataSource.activate(bookingId).toResult()
}
