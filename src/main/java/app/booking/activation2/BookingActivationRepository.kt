package app.booking.activation2

import result.Result
import app.toggle.Toggle

/**
 * BookingActivationRepository
 *
 * Contract for booking activation process
 *
 */
interface BookingActivationRepository {

    /**
     * Activates existing booking
     *
     * @param bookingId string id of booking to be activated
     * @return activation success
     */
    fun activate(bookingId: String): Result<Toggle, Unit>
}
