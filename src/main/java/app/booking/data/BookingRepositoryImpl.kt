package app.booking.data

import booking.api2.BookingDataSource
import model.Booking
import model.PauseVehicleRequest
import model.ResumeVehicleRequest
import model.VehicleLocationRequest
import result.Result

class BookingRepositoryImpl(
    private val dataSource: BookingDataSource,
) : BookingRepository {

    /**
     * Delegates to the data source's bicycle-specific fetch, so this repository only serves
     * bookings that fetch supports.
     */
    override fun fetchBooking(id: String): Result<Booking, PauseVehicleRequest> =
        dataSource.fetchBookingWithBicycle(id)

    /**
     * Pause and resume pass the booking id through unchanged; no validation happens here.
     */
    override fun pause(bookingId: String): Result<ResumeVehicleRequest, Unit> =
        dataSource.pause(bookingId)

    override fun resume(bookingId: String): Result<VehicleLocationRequest, Unit> =
        dataSource.resume(bookingId)
}
