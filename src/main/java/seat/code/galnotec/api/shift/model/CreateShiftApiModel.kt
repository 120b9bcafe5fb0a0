/*
 * Request body for creating a JSON:API "shifts" resource; it carries only an optional to-one
 * vehicle link, null by default.
 */
package seat.code.galnotec.api.shift.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship

import seat.code.galnotec.api.vehicle.model.VehicleApiModel

@JsonApi(type = "shifts")
data class CreateShiftApiModel(
    @field:Json(name = "vehicle") val vehicle: Relationship<VehicleApiModel>? = null,
) : JsonApiResource()
