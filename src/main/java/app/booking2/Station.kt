/*
 * Names a station with an optional location; Booking copies both values at construction.
 */
package app.booking2

import app.map2.GeoPoint

data class Station(
    val name: String,
    val location: GeoPoint?
) {
    override fun toString(): String {
        return "Station(name=$name, location=$location)"
    }
}
