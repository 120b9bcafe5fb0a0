package seat.code.galnotec.api.booking.model

import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * Attribute-free command resource; only its type "pause-booking-commands" carries meaning.
 */
@ResourceType("pause-booking-commands")
class PauseBookingApiModel : JsonApiResource()
