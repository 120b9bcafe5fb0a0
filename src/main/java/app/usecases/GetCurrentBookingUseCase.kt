package app.usecases

import app.booking.BookingRepository
import result.Result
import app.state3.BookingId
import app.state3.PaymentState

class GetCurrentBookingUseCase(private val repository: BookingRepository) {

    /**
     * Takes no arguments; the repository alone decides which booking counts as current.
     */
    fun getCurrentBooking(): Result<PaymentState, BookingId> =
        repository.getCurrent()
}
