/*
 * Sends a resume-booking command as a JSON:API resource with no attributes of its own.
 */
package seat.code.galnotec.api.booking.model

import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType("resume-booking-commands")
class ResumeBookingApiModel : JsonApiResource()
