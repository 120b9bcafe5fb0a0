/*
 * Converts two booking events and two booking records into GeoPoint map positions. The station
 * record uses the station's coordinates; the other three use their own latitude and longitude.
 */
package beldelin.map.presentation

import app.booking.model3.BookingWithStation
import app.booking.model3.BookingWithVehicle
import app.booking10.BookingEvent
import app.map2.GeoPoint

fun BookingEvent.StationOptionsDetail.toMapItem() = GeoPoint(latitude = latitude, longitude = longitude)


fun BookingEvent.MobilityOptionsDetail.toMapItem() = GeoPoint(latitude = latitude, longitude = longitude)


fun BookingWithStation.toMapItem() = GeoPoint(latitude = stationLatitude, longitude = stationLongitude)


fun BookingWithVehicle.toMapItem2() = GeoPoint(latitude = latitude, longitude = longitude)
