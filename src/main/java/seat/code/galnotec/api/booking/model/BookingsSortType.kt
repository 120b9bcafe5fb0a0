/*
 * DESCENDANT's value differs from ASCENDANT's only by a leading minus before start.
 */
package seat.code.galnotec.api.booking.model

enum class BookingsSortType(val value: String) {
    ASCENDANT("start"),
    DESCENDANT("-start")
}
