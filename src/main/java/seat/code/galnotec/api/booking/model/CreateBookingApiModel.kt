/*
 * Describes a JSON:API "bookings" resource for creating a booking, with a reservation window,
 * destination, reason, partner and passenger count, plus links to stations, a vehicle and passes.
 * Every property is nullable and defaults to null, so a caller fills in only the attributes it
 * has.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasMany as ManyFilter
import moe.banana.jsonapi2.HasOne as Relationship
import moe.banana.jsonapi2.JsonApi as ResourceType

/**
 * The JSON key "passIds" maps to the property passesIds, which is a to-many relationship, while
 * the two station links and the vehicle link are to-one.
 */
@ResourceType("bookings")
data class CreateBookingApiModel(
        @field:Field(name = "mode") val mode: String? = null,
        @field:Field(name = "reservationStart") val reservationStart: Long? = null,
        @field:Field(name = "reservationEnd") val reservationEnd: Long? = null,
        @field:Field(name = "destination") val destination: String? = null,
        @field:Field(name = "reason") val reason: String? = null,
        @field:Field(name = "visitedPartner") val visitedPartner: String? = null,
        @field:Field(name = "passengers") val passengers: Int? = null,
        @field:Field(name = "destinationStation") val destinationStation: Relationship<JsonApiResource>? = null,
        @field:Field(name = "station") val station: Relationship<JsonApiResource>? = null,
        @field:Field(name = "vehicle") val vehicle: Relationship<JsonApiResource>? = null,
        @field:Field(name = "passIds") val passesIds: ManyFilter<JsonApiResource>? = null
) : JsonApiResource()
