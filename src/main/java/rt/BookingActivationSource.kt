/*
 * Declares booking activation by id, failing with a Toggle value.
 */
package rt

import app.toggle.Toggle
import arrow.core.Either

interface BookingActivationSource {
    fun activate(bookingId: String): Either<Toggle, Unit>
}
