/*
 * Enumerates booking states such as created, ready, preparation, activated, paused, canceled,
 * expired and finished, plus UNKNOWN.
 */
package seat.code.galnotec.api.booking.model

enum class BookingStatusApiModel {
    READY,
    CANCELED,
    EXPIRED,
    ACTIVATED,
    PAUSED,
    PREPARATION_STARTED,
    PREPARATION_FINISHED,
    FINISHED,
    CREATED,
    UNKNOWN
}
