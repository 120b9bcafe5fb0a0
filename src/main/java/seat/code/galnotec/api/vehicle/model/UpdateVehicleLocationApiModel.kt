package seat.code.galnotec.api.vehicle.model

import json.ApiField
import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * The resource type is the empty string; this body carries only a location.
 */
@ResourceType(type = "")
class UpdateVehicleLocationApiModel(
    @ApiField(name = "location")
    val location: VehicleLocationApiModel = VehicleLocationApiModel()
) : JsonApiResource()
