/*
 * Damage record read back under the same "vehicle-damages" type as the request body, with a
 * nullable creation timestamp added.
 */
package seat.code.galnotec.api.vehicle.model

import java.util.Date
import com.squareup.moshi.Json as ApiField
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@ResourceType(type = "vehicle-damages")
data class VehicleDamageResponseApiModel(
    @ApiField(name = "title")
    val title: String = "",
    @ApiField(name = "description")
    val description: String = "",
    @ApiField(name = "bookingId")
    val bookingId: String? = null,
    @ApiField(name = "createdOn")
    val createdOn: Date? = null,
) : JsonApiResource()
