// Stand-in for the app's backend: starting a trip, i.e. the "activate-booking-commands" command of
// POST /api/bookings/{id}/commands for the bookings that POST /api/bookings made (CreateBookingRoutes),
// and cancelling one ("cancel-booking-commands"); a started trip's pause, resume and finish commands
// ("pause-booking-commands", "resume-booking-commands", "finish-booking-commands" with its voucherCode and
// passPurchaseOrderId), refused with 409 when the trip is not in the state that the command needs. A finished trip
// frees its vehicle and its rider, as a cancelled booking does, and keeps its finish time.
// The refusals are the backend's error codes that the app maps (ErrorCodes): 001 no such booking of the
// account, 203 the reservation has expired, 1000 (409) the booking was activated already.
package backend

import java.time.Instant

/** The created bookings activated so far (booking id → activation time), in memory. */
class StartTripState(private val bookings: CreatedBookings, private val accounts: AccountState) {
    private val activated = mutableMapOf<String, Instant>()
    private val paused = mutableSetOf<String>()
    private val finished = mutableMapOf<String, Map<*, *>>()
    private val finishTimes = mutableMapOf<String, Instant>()

    /** Whether the trip of booking [id] is paused now. */
    @Synchronized
    fun isPaused(id: String): Boolean = id in paused

    /** The attributes that booking [id] was finished with, or null while it is not finished. */
    @Synchronized
    fun finishedWith(id: String): Map<*, *>? = finished[id]

    /** When booking [id] was activated, or null while it is not. */
    @Synchronized
    fun activatedOn(id: String): Instant? = activated[id]

    /** When the trip of booking [id] was finished, or null while it is not. */
    @Synchronized
    fun finishedOn(id: String): Instant? = finishTimes[id]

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
        if (type in TRIP_COMMANDS) return trip(booking, type as String, request)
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

    /** Pause, resume and finish of a started trip that is not finished. */
    private fun trip(booking: CreatedBookings.Booking, type: String, request: Request): Response {
        val id = booking.id
        if (id !in activated || id in finished) return errorResponse(409, "409", "The trip has not started or has ended")
        when (type) {
            "pause-booking-commands" -> if (!paused.add(id)) return errorResponse(409, "409", "The trip is paused already")
            "resume-booking-commands" -> if (!paused.remove(id)) return errorResponse(409, "409", "The trip is not paused")
            else -> {
                paused.remove(id)
                finished[id] = ((request.jsonBody()["data"] as? Map<*, *>)?.get("attributes") as? Map<*, *>).orEmpty()
                finishTimes[id] = Instant.now()
                booking.status = "FINISHED"
            }
        }
        return Response(204)
    }

    private companion object {
        val TRIP_COMMANDS = setOf("pause-booking-commands", "resume-booking-commands", "finish-booking-commands")
    }

    /** The cancel command: a booking not started yet is cancelled; its vehicle and its user are free again. */
    private fun cancel(booking: CreatedBookings.Booking): Response {
        if (booking.id in activated || booking.status == "CANCELED") return errorResponse(409, "409", "Only a booking not started can be cancelled")
        booking.status = "CANCELED"
        return Response(204)
    }
}
