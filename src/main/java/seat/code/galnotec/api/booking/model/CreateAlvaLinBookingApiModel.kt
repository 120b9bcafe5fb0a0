package seat.code.galnotec.api.booking.model

import json.Field
import jsonapi.JsonApiResource
import jsonapi.Relationship
import jsonapi.ResourceType

/**
 * Ride-hailing variant of the booking create body, sent under the same "bookings" type. Unlike the
 * general model, mode, passengers and both stations always carry a value.
 */
@ResourceType("bookings")
internal data class CreateAlvaLinBookingApiModel(
    @field:Field("mode") val mode: String = "",
    @field:Field("reservationStart") val reservationStart: Long? = null,
    @field:Field("passengers") val passengers: Int = 0,
    @field:Field("station") val station: Relationship<JsonApiResource> = Relationship(),
    @field:Field("destinationStation") val destinationStation: Relationship<JsonApiResource> = Relationship()
) : JsonApiResource()
