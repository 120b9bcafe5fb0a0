package app.usecases

import app.booking.BookingRepository
import result.Result
import app.state3.BookingSearchParams
import app.state3.VehicleState

class GetBookingUseCase(private val repository: BookingRepository) {

    /**
     * Delegates straight to searchBookings; params reach the repository as given.
     */
    fun getBooking(params: BookingSearchParams): Result<VehicleState, Unit> =
        repository.searchBookings(params)
}
