/*
 * Empty JSON:API resource typed activate-booking-commands; it adds no attributes to Resource.
 */
package seat.code.galnotec.api.booking.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "activate-booking-commands")
class ActivateBookingApiModel : Resource()
