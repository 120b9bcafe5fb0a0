/*
 * JSON:API resource of type "motorcycle-confirmation-codes" that carries only a vin attribute,
 * which is empty by default.
 */
package seat.code.galnotec.api.vehicle.motorcycle.model

import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as Type

@Type(type = "motorcycle-confirmation-codes")
data class MotorcycleRequestPairingCodeApiModel(
    val vin: String = ""
) : JsonApiResource()
