/*
 * Implements the booking repository by forwarding each call unchanged to a BookingDataSource, and
 * returns that call's Result as is. It adds no mapping, caching or error handling.
 */
package app.booking.data

import booking.api2.BookingDataSource
import vehicle.model.Booking
import vehicle.model.PauseVehicleRequest
import vehicle.model.ResumeVehicleRequest
import vehicle.model.VehicleLocationRequest
import result.Result

class BookingRepositoryImpl(
    private val dataSource: BookingDataSource,
) : BookingRepository {

    /**
     * The lookup goes through the data source's fetchBookingWithBicycle rather than a plainer
     * fetch.
     */
    override fun fetchBooking(id: String): Result<PauseVehicleRequest, Booking> =
        dataSource.fetchBookingWithBicycle(id)

    override fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit> =
        dataSource.pause(bookingId)

    override fun resume(bookingId: String): Result<VehicleLocationRequest, Unit> =
        dataSource.resume(bookingId)
}
