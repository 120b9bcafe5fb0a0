/*
 * Declares a JSON:API resource of type cancel-booking-commands that adds no fields to Resource.
 */
package seat.code.galnotec.api.booking.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "cancel-booking-commands")
class CancelBookingApiModel : Resource()
