package app.booking.mapper

import app.map2.GeoPoint
import model.booking.Booking
import model.booking.Station
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingCoordinateApiModel
import seat.code.galnotec.api.booking.model.getChargedCashAmount
import seat.code.galnotec.api.booking.model.getDestinationStation
import seat.code.galnotec.api.booking.model.getStation
import seat.code.galnotec.api.station.model.StationApiModel

/**
 * Nullable trip points and stations stay null instead of failing, so a booking with no coordinates
 * or stations still maps.
 */
fun BookingApiModel.toBooking(): Booking {
    return Booking(
        id = id,
        referenceId = referenceId,
        chargedCashAmount = getChargedCashAmount(),
        currency = currency,
        activatedOn = activatedOn,
        finishedOn = finishedOn,
        start = reservationStart,
        end = reservationEnd,
        origin = tripOrigin?.coord?.toCoordinate(),
        destination = tripDestination?.coord?.toCoordinate(),
        departure = getStation()?.toStation(),
        arrival = getDestinationStation()?.toStation()
    )
}

/**
 * The API field lon becomes lng on GeoPoint.
 */
private fun BookingCoordinateApiModel.toCoordinate() = GeoPoint(lat = lat, lng = lon)

/**
 * A station with no location keeps its name and gets a null location.
 */
private fun StationApiModel.toStation() = Station(
    name = name,
    location = location?.toLocation()
)

private fun StationApiModel.StationLocationApiModel.toLocation() = GeoPoint(
    lat = latitude,
    lng = longitude
)
