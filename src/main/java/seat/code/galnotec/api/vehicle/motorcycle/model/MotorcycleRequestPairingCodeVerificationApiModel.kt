package seat.code.galnotec.api.vehicle.motorcycle.model

import jsonapi.JsonApiResource
import jsonapi.Type

/**
 * The vin and code both default to empty strings if unset.
 */
@Type(type = "pair-owners-with-motorcycle")
data class MotorcycleRequestPairingCodeVerificationApiModel(
    val vin: String = "",
    val code: String = ""
) : JsonApiResource()
