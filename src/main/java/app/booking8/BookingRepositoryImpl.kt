package app.booking8

import models.BookingError
import models.VehicleDto
import result.Result

class BookingRepositoryImpl(
    private val dataSource: booking.vehicle.BookingDataSource
) : BookingRepository {
    /**
     * Passes the id through unchanged; any validation or error mapping happens in the data source.
     */
    override fun fetchBooking(bookingId: String): Result<BookingError, VehicleDto> {
       return dataSource.getVehicleByBookingId(bookingId)
    }
}
