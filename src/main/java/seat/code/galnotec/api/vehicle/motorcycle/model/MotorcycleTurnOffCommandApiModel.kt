package seat.code.galnotec.api.vehicle.motorcycle.model

import jsonapi.JsonApiResource
import jsonapi.Type

/**
 * This resource has no attributes, so only its type identifies the command.
 */
@Type(type = "turn-off-motorcycle-commands")
class MotorcycleTurnOffCommandApiModel : JsonApiResource()
