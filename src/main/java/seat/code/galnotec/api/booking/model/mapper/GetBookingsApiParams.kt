/*
 * Groups the sort order, page number, page size and status filter for one bookings request into an
 * immutable value.
 */
package seat.code.galnotec.api.booking.model.mapper

import seat.code.galnotec.api.booking.model.BookingStatus
import seat.code.galnotec.api.booking.model.BookingsSortType

data class GetBookingsApiParams(
    val sort: BookingsSortType,
    val pageNumber: Int,
    val pageSize: Int,
    val status: BookingStatus
)
