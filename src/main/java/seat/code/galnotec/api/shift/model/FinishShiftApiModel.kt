package seat.code.galnotec.api.shift.model

import ol.JsonApi
import ol.JsonApiResource

/**
 * Command resource; its id carries the shift being finished.
 */
@JsonApi(type = "finish-shift-commands")
class FinishShiftApiModel : JsonApiResource()
