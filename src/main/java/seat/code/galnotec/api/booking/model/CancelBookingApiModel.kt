package seat.code.galnotec.api.booking.model

import ol.g_2
import ol.p_2

/**
 * The class carries no fields of its own; the annotation alone sets the resource type it is sent
 * as.
 */
@g_2(type = "cancel-booking-commands")
class CancelBookingApiModel : p_2()
