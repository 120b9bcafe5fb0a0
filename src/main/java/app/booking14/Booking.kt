/*
 * Booking record that also copies its stations' names and addresses into flat fields.
 */
package app.booking14

import java.util.Date

data class Booking(
    val referenceId: String,
    val licensePlate: String,
    val passengers: Int,
    val reservationStart: Date,
    val origin: StopStation,
    val destination: StopStation,
) {
    /**
     * Takes up to four leading characters: "AB12XY" gives "AB12", and a shorter id is kept whole.
     */
    val referenceCode: String = referenceId.take(4)
    val originName: String = origin.name
    val originAddress: String = origin.address
    val destinationName: String = destination.name
    val destinationAddress: String = destination.address
}
