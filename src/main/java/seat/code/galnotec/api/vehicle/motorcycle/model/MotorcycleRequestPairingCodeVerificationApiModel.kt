/*
 * JSON:API resource of type "pair-owners-with-motorcycle" that carries a vin together with a code;
 * both default to empty strings.
 */
package seat.code.galnotec.api.vehicle.motorcycle.model

import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as Type

@Type(type = "pair-owners-with-motorcycle")
data class MotorcycleRequestPairingCodeVerificationApiModel(
    val vin: String = "",
    val code: String = ""
) : JsonApiResource()
