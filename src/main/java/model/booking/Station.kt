/*
 * Pairs a station name with an optional location; Booking reads both.
 */
package model.booking

import app.map2.GeoPoint

data class Station(
    val name: String,
    val location: GeoPoint?
)
