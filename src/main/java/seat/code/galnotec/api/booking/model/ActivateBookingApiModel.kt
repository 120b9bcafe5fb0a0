package seat.code.galnotec.api.booking.model

import ol.g_2
import ol.p_2

/**
 * Resource type string sent with the command; it must match the server's expected type.
 */
@g_2(type = "activate-booking-commands")
class ActivateBookingApiModel : p_2()
