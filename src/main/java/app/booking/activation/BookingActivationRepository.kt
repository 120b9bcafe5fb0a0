/*
 * Declares booking activation by id, failing with an Option value.
 */
package app.booking.activation

import arrow.core.Either
import util.option.Option

interface BookingActivationRepository {
    fun activate(bookingId: String): Either<Option, Unit>
}
