package seat.code.galnotec.api.booking.model

import json.Field
import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * Update body for a booking, under the same "bookings" type as creation; only the reservation
 * window can be set.
 */
@ResourceType("bookings")
internal data class UpdateBookingApiModel(
        @field:Field("reservationStart") val reservationStart: Long? = null,
        @field:Field("reservationEnd") val reservationEnd: Long? = null
) : JsonApiResource()
