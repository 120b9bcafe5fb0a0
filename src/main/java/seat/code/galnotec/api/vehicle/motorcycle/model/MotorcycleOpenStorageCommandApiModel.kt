/*
 * JSON:API resource with no attributes of its own; its type "open-storage-compartment-commands"
 * alone names the command.
 */
package seat.code.galnotec.api.vehicle.motorcycle.model

import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as Type

@Type(type = "open-storage-compartment-commands")
class MotorcycleOpenStorageCommandApiModel : JsonApiResource()
