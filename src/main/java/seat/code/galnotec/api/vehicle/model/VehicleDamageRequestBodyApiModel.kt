/*
 * Request body for reporting damage as a "vehicle-damages" resource with title, description and an
 * optional booking id; the response model shares this type and adds createdOn.
 */
package seat.code.galnotec.api.vehicle.model

import com.squareup.moshi.Json as ApiField
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType(type = "vehicle-damages")
data class VehicleDamageRequestBodyApiModel(
    @ApiField(name = "title")
    val title: String = "",
    @ApiField(name = "description")
    val description: String = "",
    @ApiField(name = "bookingId")
    val bookingId: String? = null
) : JsonApiResource()
