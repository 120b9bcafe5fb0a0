package seat.code.galnotec.api.shift.model

import ol.JsonApi
import ol.JsonApiResource

/**
 * Command resource; its id carries the shift being paused.
 */
@JsonApi(type = "pause-shift-commands")
class PauseShiftApiModel : JsonApiResource()
