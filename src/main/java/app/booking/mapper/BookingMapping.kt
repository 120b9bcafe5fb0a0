/*
 * Converts a booking API model into the domain Booking, mapping nested trip coordinates and
 * stations through the private helpers below, while null nested values stay null.
 */
package app.booking.mapper

import app.map2.GeoPoint
import model.booking.Booking
import model.booking.Station
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingCoordinateApiModel
import seat.code.galnotec.api.booking.model.chargedCashAmount
import seat.code.galnotec.api.booking.model.getDestinationStation
import seat.code.galnotec.api.booking.model.getStation
import seat.code.galnotec.api.station.model.StationApiModel

/**
 * Scalar fields copy across unchanged; trip origin and destination become GeoPoints only when both
 * the trip and its coord are present, otherwise they are null.
 */
fun BookingApiModel.toBooking(): Booking {
    return Booking(
        id = id,
        referenceId = referenceId,
        chargedCashAmount = chargedCashAmount,
        currency = currency,
        activatedOn = activatedOn,
        finishedOn = finishedOn,
        reservationStart = reservationStart,
        reservationEnd = reservationEnd,
        tripOrigin = tripOrigin?.coord?.toCoordinate(),
        tripDestination = tripDestination?.coord?.toCoordinate(),
        station = getStation()?.toStation(),
        destinationStation = getDestinationStation()?.toStation()
    )
}

/**
 * The API field lon becomes longitude on GeoPoint.
 */
private fun BookingCoordinateApiModel.toCoordinate() = GeoPoint(latitude = lat, longitude = lon)

/**
 * A station without a location yields a Station whose location is null rather than failing.
 */
private fun StationApiModel.toStation() = Station(
    name = name,
    location = location?.toLocation()
)

private fun StationApiModel.StationLocationApiModel.toLocation() = GeoPoint(
    latitude = latitude,
    longitude = longitude
)
