/*
 * Adapts the data-source repository to the app-level booking contract by direct delegation.
 */
package app.booking8

import vehicle.BookingError
import vehicle.VehicleDto
import result.Result

class BookingRepositoryImpl(
    private val dataSource: booking.vehicle.BookingRepository
) : BookingRepository {
    override fun fetchBooking(bookingId: String): Result<BookingError, VehicleDto> {
       // Passes the ID and the result through unchanged, so errors come straight from the data
       // source.
       return dataSource.getVehicleByBookingId(bookingId)
    }
}
