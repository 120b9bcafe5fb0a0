/*
 * Activates a booking through BookingApi and reports any failure as a Toggle on the left side of
 * an Either. A call that completes without throwing yields Unit on the right.
 */
package rt

import app.error2.ApiException2
import app.toggle.Toggle
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import seat.code.galnotec.api.booking.BookingApi

class ApiBookingActivationSource(
    private val api: BookingApi
) : BookingActivationSource {

    override fun activate(bookingId: String): Either<Toggle, Unit> {

        return try {

            api.activate(bookingId)
            Unit.right()

        } catch (t: Throwable) {

            // Fatal throwables are rethrown. An ApiException2 with code "203" maps to Toggle.On,
            // and any other non-fatal error maps to Toggle.Off.
            t.nonFatalOrThrow().toActivationError().left()
        }
    }

    private fun Throwable.toActivationError(): Toggle = when (this) {
        is ApiException2 -> this.toActivationErrorFromCode()
        else -> Toggle.Off
    }

    private fun ApiException2.toActivationErrorFromCode(): Toggle =
        when (code) {
            "203" -> Toggle.On
            else -> Toggle.Off
        }
}
