/*
 * Copies domain booking query parameters field by field into the API request parameters.
 */
package app.booking.mapper

import model.booking.GetBookingParams
import seat.code.galnotec.api.booking.model.mapper.GetBookingsApiParams

fun GetBookingParams.toApiParams() = GetBookingsApiParams(
    sort = sort,
    pageNumber = pageNumber,
    pageSize = pageSize,
    status = status
)
