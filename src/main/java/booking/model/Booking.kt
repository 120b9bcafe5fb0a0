/*
 * Holds one booking's vehicle, passenger count, start time and its two stops, exposing only the
 * stop names, addresses and a shortened reference.
 */
package booking.model

import java.util.Date

data class Booking(
    private val referenceId: String,
    val licensePlate: String,
    val passengers: Int,
    val reservationStart: Date,
    private val origin: StopStation,
    private val destination: StopStation,
) {
    /**
     * take(4) keeps at most the first four characters, so "AB" stays "AB" and "ABCDEF" becomes
     * "ABCD".
     */
    val shortReference = referenceId.take(4)
    val originName = origin.name
    val originAddress = origin.address
    val destinationName = destination.name
    val destinationAddress = destination.address
}
