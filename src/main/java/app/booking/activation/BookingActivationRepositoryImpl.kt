/*
 * Implements booking activation by handing the id straight to the BookingActivationContract data
 * source and returning its Either result unchanged.
 */
package app.booking.activation

import arrow.core.Either
import booking.activation.BookingActivationContract
import util.option.Option

class BookingActivationRepositoryImpl(
    private val dataSource: BookingActivationContract
) : BookingActivationRepository {

    override fun activate(bookingId: String): Either<Option, Unit> {

        return dataSource.activate(bookingId = bookingId)
    }
}
