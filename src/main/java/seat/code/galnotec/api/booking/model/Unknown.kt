package seat.code.galnotec.api.booking.model

import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * Attribute-free resource registered under the type "default", with no fields of its own.
 */
@ResourceType("default")
internal class Unknown: JsonApiResource()
