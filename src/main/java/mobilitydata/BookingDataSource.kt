/*
 * Fetches a booking from BookingApi and reduces it to the station's type, id and position, or to
 * the vehicle's id and position. Each call blocks. Any throwable, whether from the network or from
 * the mapping, is logged and turned into the same Idle failure as a station without a position.
 */
package mobilitydata

import app.booking.model3.BookingStatus2
import app.booking.model3.BookingWithStation
import app.booking.model3.BookingWithVehicle
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.booking.model.getStation
import seat.code.galnotec.api.station.model.StationApiModel

/**
 * Looks a booking up with its station (GET /api/bookings/{id}?include=station) or its vehicle
 * (GET /api/bookings/{id}?include=vehicle); a failed call or a booking without one is Idle.
 */
class BookingDataSource(private val api: BookingApi) : app.datasource.BookingDataSource {
    override fun getBookingWithStation(bookingId: String): Result<BookingStatus2, BookingWithStation> =
        try {
            val station = api.getBookingWithStation(bookingId).getStation()
            // A missing coordinate counts as no station. So a station with a latitude but a null
            // longitude gives Idle rather than a point at 0.0.
            if (station?.latitude == null || station.longitude == null) {
                ResultFactory.failure(BookingStatus2.Idle)
            } else {
                ResultFactory.success(
                    BookingWithStation(
                        stationType = StationApiModel.getStationType(station.type),
                        stationId = station.id,
                        stationLatitude = station.latitude ?: 0.0,
                        stationLongitude = station.longitude ?: 0.0,
                        stationOccupancy = 0,
                        stationCapacity = 0,
                    )
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable means errors as well as exceptions end up here, and they are
            // logged before becoming Idle.
            ErrorLogger.log(e)
            ResultFactory.failure(BookingStatus2.Idle)
        }

    override fun getBookingWithVehicle(bookingId: String): Result<BookingStatus2, BookingWithVehicle> =
        try {
            val booking = api.getBookingWithVehicle(bookingId)
            ResultFactory.success(
                BookingWithVehicle(
                    id = booking.id,
                    vehicleId = booking.vehicle.id,
                    latitude = booking.vehicle.location.latitude,
                    longitude = booking.vehicle.location.longitude,
                )
            )
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(BookingStatus2.Idle)
        }
}
