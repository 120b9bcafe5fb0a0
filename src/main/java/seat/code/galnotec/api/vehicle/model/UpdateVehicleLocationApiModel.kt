/*
 * Request body carrying one location as a JSON:API resource; unlike the vehicle models it is a
 * plain class, so it has no generated equals or copy.
 */
package seat.code.galnotec.api.vehicle.model

import com.squareup.moshi.Json as ApiField
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType(type = "")
class UpdateVehicleLocationApiModel(
    @ApiField(name = "location")
    val location: VehicleLocationApiModel = VehicleLocationApiModel()
) : JsonApiResource()
