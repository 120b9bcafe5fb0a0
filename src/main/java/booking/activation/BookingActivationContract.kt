package booking.activation

import arrow.core.Either
import util.option.Option

/** Activates the booking with the given id. */
interface BookingActivationContract {
    /**
     * Left holds an Option describing the failure, and Right means the booking was activated.
     */
    fun activate(bookingId: String): Either<Option, Unit>
}
