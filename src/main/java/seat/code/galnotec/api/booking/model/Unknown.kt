/*
 * Declares an attribute-less resource under the JSON:API type "default", visible only inside this
 * module.
 */
package seat.code.galnotec.api.booking.model

import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType("default")
internal class Unknown: JsonApiResource()
