/*
 * Empty JSON:API "finish-shift-commands" resource; only its inherited id is set.
 */
package seat.code.galnotec.api.shift.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource as JsonApiResource

@JsonApi(type = "finish-shift-commands")
class FinishShiftApiModel : JsonApiResource()
