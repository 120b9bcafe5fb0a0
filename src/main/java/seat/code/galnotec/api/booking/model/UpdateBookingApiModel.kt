/*
 * Carries new reservation start and end times for a "bookings" resource. Either time may stay
 * null.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

/**
 * Shares its resource type with both create models.
 */
@ResourceType("bookings")
data class UpdateBookingApiModel(
        @field:Field(name = "reservationStart") val reservationStart: Long? = null,
        @field:Field(name = "reservationEnd") val reservationEnd: Long? = null
) : JsonApiResource()
