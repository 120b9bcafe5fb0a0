/*
 * Turns a BookingWithStation into BeldeLin options: a charging option with the station's type, id,
 * position, occupancy and capacity, or an origin placeholder at the station's position.
 */
package converters

import app.booking.model3.BeldeLin
import app.booking.model3.BookingWithStation

/**
 * The id is the fixed "NO_ID", not one taken from the booking.
 */
internal fun BookingWithStation.toBeldeLin(): BeldeLin.ChargingOption = BeldeLin.ChargingOption(
    beldeLinId = "NO_ID",
    stationType = stationType,
    stationId = stationId,
    latitude = stationLatitude,
    longitude = stationLongitude,
    occupancy = stationOccupancy,
    capacity = stationCapacity,
)

/**
 * Only the position comes from the booking; both ids are fixed and the origin tag is set to
 * ORIGIN.
 */
internal fun BookingWithStation.toOriginOption(): BeldeLin.PlaceholderOption =
    BeldeLin.PlaceholderOption(
        beldeLinId = "NO_ID",
        stopId = "NO_ID",
        latitude = stationLatitude,
        longitude = stationLongitude,
        name = "",
        origin = BeldeLin.OptionOrigin.ORIGIN
    )
