/*
 * Holds one booking's fields and, when it is built, derives display values from its optional
 * stations and its reference id.
 */
package model.booking

import app.map2.GeoPoint
import java.util.Date

data class Booking(

    val id: String,
    val referenceId: String,
    val chargedCashAmount: Double?,
    val currency: String?,
    val activatedOn: Date?,
    val finishedOn: Date?,
    val reservationStart: Date?,
    val reservationEnd: Date?,
    val tripOrigin: GeoPoint?,
    val tripDestination: GeoPoint?,
    val station: Station?,
    val destinationStation: Station?
) {

    /**
     * Falls back to an empty string when station is null.
     */
    val stationName: String = station?.name ?: ""

    val destinationStationName: String = destinationStation?.name ?: ""

    val hasStation = station != null

    val hasDestinationStation = destinationStation != null

    // Get last four characters
    val referenceCode: String = referenceId.takeLast(4)

    /**
     * Null either when station is null or when the station has no location.
     */
    val stationLocation = station?.location

    val destinationStationLocation = destinationStation?.location
}
