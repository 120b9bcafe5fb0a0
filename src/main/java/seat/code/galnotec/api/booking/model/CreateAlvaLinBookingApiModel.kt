/*
 * Describes a JSON:API "bookings" resource for creating a booking with a mode, start time,
 * passenger count and two station links. Each property has a non-null default: an empty mode, zero
 * passengers and empty relationship holders.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship
import moe.banana.jsonapi2.JsonApi as ResourceType

/**
 * Shares the "bookings" type with the other create and update models, so the type alone does not
 * tell them apart.
 */
@ResourceType("bookings")
data class CreateAlvaLinBookingApiModel(
    @field:Field(name = "mode") val mode: String = "",
    @field:Field(name = "reservationStart") val reservationStart: Long? = null,
    @field:Field(name = "passengers") val passengers: Int = 0,
    @field:Field(name = "station") val station: Relationship<JsonApiResource> = Relationship(),
    @field:Field(name = "destinationStation") val destinationStation: Relationship<JsonApiResource> = Relationship()
) : JsonApiResource()
