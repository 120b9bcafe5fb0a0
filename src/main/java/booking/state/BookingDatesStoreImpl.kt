/*
 * Keeps the booking dates in the injected MutableStateFlow, so stateFlow observers see each
 * distinct value that is set. Both setBookingDates and get always succeed with the flow's current
 * value and never return a VehicleError.
 */
package booking.state

import app.booking10.BookingDates
import app.vehicle.VehicleError
import result.Result
import result.success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class BookingDatesStoreImpl(
    private val currentStateFlow: MutableStateFlow<BookingDates>
) : BookingDatesStore {

    override val stateFlow: StateFlow<BookingDates> = currentStateFlow

    private fun currentBookingDates(): BookingDates? = currentStateFlow.value

    override fun setBookingDates(
        bookingDates: BookingDates
    ): Result<VehicleError, BookingDates?> {
        currentStateFlow.value = bookingDates
        return success(currentBookingDates())
    }
    override fun get(): Result<VehicleError, BookingDates?> =
        success(currentBookingDates())
}
