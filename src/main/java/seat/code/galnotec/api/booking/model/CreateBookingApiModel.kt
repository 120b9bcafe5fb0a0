package seat.code.galnotec.api.booking.model

import json.Field
import jsonapi.JsonApiResource
import jsonapi.ManyFilter
import jsonapi.Relationship
import jsonapi.ResourceType

/**
 * Request body for creating a booking; every attribute and relationship is optional, so one type
 * covers several booking modes. The property passesIds is sent under the "passIds" key, so
 * renaming the property does not change the wire name.
 */
@ResourceType("bookings")
internal data class CreateBookingApiModel(
        @field:Field("mode") val mode: String? = null,
        @field:Field("reservationStart") val reservationStart: Long? = null,
        @field:Field("reservationEnd") val reservationEnd: Long? = null,
        @field:Field("destination") val destination: String? = null,
        @field:Field("reason") val reason: String? = null,
        @field:Field("visitedPartner") val visitedPartner: String? = null,
        @field:Field("passengers") val passengers: Int? = null,
        @field:Field("destinationStation") val destinationStation: Relationship<JsonApiResource>? = null,
        @field:Field("station") val station: Relationship<JsonApiResource>? = null,
        @field:Field("vehicle") val vehicle: Relationship<JsonApiResource>? = null,
        @field:Field("passIds") val passesIds: ManyFilter<JsonApiResource>? = null
) : JsonApiResource()
