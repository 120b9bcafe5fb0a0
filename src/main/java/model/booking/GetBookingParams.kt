/*
 * Groups sort order, page number, page size and status into one value-compared parameter set.
 */
package model.booking

import seat.code.galnotec.api.booking.model.BookingStatus
import seat.code.galnotec.api.booking.model.BookingsSortType

data class GetBookingParams(
    val sort: BookingsSortType,
    val pageNumber: Int,
    val pageSize: Int,
    val status: BookingStatus
)
