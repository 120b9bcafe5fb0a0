/*
 * Pairs the two booking statuses, finished and upcoming, with their lowercase string values.
 */
package seat.code.galnotec.api.booking.model

enum class BookingStatus(val value:String) {
    FINISHED("finished"),
    UPCOMING("upcoming");
}
