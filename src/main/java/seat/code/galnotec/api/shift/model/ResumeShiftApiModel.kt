package seat.code.galnotec.api.shift.model

import ol.JsonApi
import ol.JsonApiResource

/**
 * Command resource; its id carries the shift being resumed.
 */
@JsonApi(type = "resume-shift-commands")
class ResumeShiftApiModel : JsonApiResource()
