package seat.code.galnotec.api.booking.model

import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * Attribute-free command resource; only its type "resume-booking-commands" carries meaning.
 */
@ResourceType("resume-booking-commands")
class ResumeBookingApiModel : JsonApiResource()
