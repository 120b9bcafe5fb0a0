package seat.code.galnotec.api.shift.model

import lf.Json

import ol.JsonApi
import ol.JsonApiResource
import ol.Relationship

import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * Request body for opening a shift; the vehicle relationship is the only attribute sent.
 */
@JsonApi(type = "shifts")
data class CreateShiftApiModel(
    @field:Json(name = "vehicle") val vehicle: Relationship<VehicleApiModel>? = null,
) : JsonApiResource()
