/*
 * Calls BookingApi to activate a booking and returns an Either. Right(Unit) means success.
 * Left(None) marks an ApiException2 with code "203", and Left(Some) marks any other non-fatal
 * error.
 */
package booking.activation

import app.error2.ApiException2
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import seat.code.galnotec.api.booking.BookingApi
import util.option.Option

/** Backend implementation of [BookingActivationContract]. */
class BookingActivator(private val api: BookingApi) : BookingActivationContract {
    override fun activate(bookingId: String): Either<Option, Unit> {
        return try {
            api.activate(bookingId)
            Unit.right()
        } catch (t: Throwable) {
            // nonFatalOrThrow rethrows fatal errors such as VirtualMachineError, so only non-fatal
            // ones become a Left.
            toFailure(t.nonFatalOrThrow()).left()
        }
    }

    private fun toFailure(throwable: Throwable): Option = when (throwable) {
        is ApiException2 -> toFailureReason(throwable)
        else -> Option.Some
    }

    private fun toFailureReason(e: ApiException2): Option = when (e.code) {
        "203" -> Option.None
        else -> Option.Some
    }
}
