// Stand-in for the app's backend: starting a trip, i.e. the "activate-booking-commands" command of
// POST /api/bookings/{id}/commands for the bookings that POST /api/bookings made (CreateBookingRoutes),
// cancelling one ("cancel-booking-commands") and finishing a started one ("finish-booking-commands",
// with the voucher code and the pass purchase order id that pay for it).
// The refusals are the backend's error codes that the app maps (ErrorCodes): 001 no such booking of the
// account, 203 the reservation has expired, 1000 (409) the booking was activated already.
package backend

import java.time.Instant

/** The created bookings activated so far (booking id → activation time), in memory. */
class StartTripState(private val bookings: CreatedBookings, private val accounts: AccountState) {
    private val activated = mutableMapOf<String, Instant>()

    /** When booking [id] was activated, or null while it is not. */
    @Synchronized
    fun activatedOn(id: String): Instant? = activated[id]

    /** Handles a command on a booking the trips history doesn't hold (its command route hands it over). */
    @Synchronized
    fun command(request: Request): Response {
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return errorResponse(401, "401", "Missing or unknown bearer token")
        val id = request.pathParams.getValue("id")
        val booking = bookings.of(account.id).firstOrNull { it.id == id }
            ?: return errorResponse(404, ENTITY_NOT_FOUND, "Booking not found")
        val type = (request.jsonBody()["data"] as? Map<*, *>)?.get("type")
        if (type == "cancel-booking-commands") return cancel(booking)
        if (type == "finish-booking-commands") return finish(booking, request)
        if (type != "activate-booking-commands") return errorResponse(400, "400", "Unknown command $type")
        val end = (booking.attributes["reservationEnd"] as? Number)?.toLong()
        return when {
            booking.status == "CANCELED" -> errorResponse(409, "409", "The booking was cancelled")
            id in activated -> errorResponse(409, "1000", "The booking is active already")
            end != null && end < System.currentTimeMillis() -> errorResponse(409, "203", "The reservation has expired")
            else -> {
                activated[id] = Instant.now()
                Response(204)
            }
        }
    }

    /** The finish command: a started trip ends (200); one not started, or ended already, is refused (409). */
    private fun finish(booking: CreatedBookings.Booking, request: Request): Response {
        if (booking.id !in activated || booking.status == "FINISHED") return errorResponse(409, "256", "The trip is not active")
        val attributes = (request.jsonBody()["data"] as? Map<*, *>)?.get("attributes") as? Map<*, *>
        finishedWith[booking.id] = attributes.orEmpty().filterValues { it != null }.mapKeys { it.key.toString() }
        booking.status = "FINISHED"
        return Response(200)
    }

    /** What each finished trip was paid with (voucherCode, passPurchaseOrderId), by booking id. */
    val finishedWith = mutableMapOf<String, Map<String, Any?>>()

    /** The cancel command: a booking not started yet is cancelled; its vehicle and its user are free again. */
    private fun cancel(booking: CreatedBookings.Booking): Response {
        if (booking.id in activated || booking.status == "CANCELED") return errorResponse(409, "409", "Only a booking not started can be cancelled")
        booking.status = "CANCELED"
        return Response(204)
    }
}
