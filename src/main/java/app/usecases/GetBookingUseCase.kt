/*
 * getBooking forwards the params to repository.searchBookings and returns its Result, which
 * carries no payload.
 */
package app.usecases

import app.booking9.BookingRepository
import result.Result
import app.state3.BookingSearchParams
import app.state3.RentVehicleError

class GetBookingUseCase(private val repository: BookingRepository) {

    fun getBooking(params: BookingSearchParams): Result<RentVehicleError, Unit> =
        repository.searchBookings(params)
}
