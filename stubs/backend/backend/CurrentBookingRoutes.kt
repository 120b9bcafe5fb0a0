// Stand-in for the app's backend: the current booking (GET /api/bookings/current) and one booking
// (GET /api/bookings/{id}) of those that POST /api/bookings made (CreateBookingRoutes). A booking's
// status, as the app's models read it, follows its commands (StartTripRoutes: activate, cancel, pause, resume, finish) and its
// reservation times: in preparation until reservationStart (when one was given), then READY until
// reservationEnd (or for 15 minutes from its making), then EXPIRED. "Not found" when the user has
// no current booking. The vehicle is included, with its position, when asked for; a ride's pick-up
// and drop-off stops (station and destinationStation) likewise, with their names and addresses.
package backend

import java.time.Instant

/** What the app reads of the created bookings, from their commands ([trips]) and their times. */
class CurrentBookings(
    private val bookings: CreatedBookings,
    private val trips: StartTripState,
    private val accounts: AccountState,
    private val vehicles: VehicleState,
    private val fleet: MapState? = null,
) {
    /** The status of [booking] now, as the app names it. */
    fun status(booking: CreatedBookings.Booking): String = when {
        booking.status == "CANCELED" -> "CANCELED"
        trips.finishedWith(booking.id) != null -> "FINISHED"
        trips.isPaused(booking.id) -> "PAUSED"
        trips.activatedOn(booking.id) != null -> "ACTIVATED"
        System.currentTimeMillis() < readyOn(booking) -> "PREPARATION_STARTED"
        System.currentTimeMillis() < expiresOn(booking) -> "READY"
        else -> "EXPIRED"
    }

    /** What the reads of [booking] give of it now: its status, its making and its trip's times (null while unset). */
    fun reads(booking: CreatedBookings.Booking): Map<String, Any?> = mapOf("status" to status(booking),
        "createdOn" to booking.createdOn.toString(), "activatedOn" to date(trips.activatedOn(booking.id)?.toEpochMilli()),
        "finishedOn" to date(trips.finishedOn(booking.id)?.toEpochMilli()))

    /** [millis] as RFC 3339 text, or null. */
    private fun date(millis: Long?) = millis?.let { Instant.ofEpochMilli(it).toString() }

    fun readyOn(booking: CreatedBookings.Booking): Long = millis(booking, "reservationStart") ?: booking.createdOn.toEpochMilli()

    fun expiresOn(booking: CreatedBookings.Booking): Long =
        millis(booking, "reservationEnd") ?: (booking.createdOn.toEpochMilli() + RESERVATION_MILLIS)

    private fun millis(booking: CreatedBookings.Booking, name: String) = (booking.attributes[name] as? Number)?.toLong()

    /** GET /api/bookings/current. */
    fun current(request: Request): Response {
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return errorResponse(401, "401", "Missing or unknown bearer token")
        val booking = bookings.of(account.id).lastOrNull { status(it) in CURRENT }
            ?: return errorResponse(404, ENTITY_NOT_FOUND, "No current booking")
        return document(booking, request.include)
    }

    /** GET /api/bookings/{id} for a created booking of the caller. */
    fun booking(request: Request): Response {
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return errorResponse(401, "401", "Missing or unknown bearer token")
        val booking = bookings.of(account.id).firstOrNull { it.id == request.pathParams["id"] }
            ?: return errorResponse(404, ENTITY_NOT_FOUND, "Booking not found")
        return document(booking, request.include)
    }

    private fun document(booking: CreatedBookings.Booking, include: Set<String>): Response {
        val vehicle = booking.vehicleId?.let { vehicles.resource(it) }
        val stops = listOf("station" to booking.stationId, "destinationStation" to booking.related("destinationStation"))
            .mapNotNull { (name, id) -> fleet?.stop(id)?.let { name to it } }
        val data = mapOf(
            "type" to "bookings",
            "id" to booking.id,
            "attributes" to mapOf(
                "userId" to booking.userId,
                "vehicleId" to booking.vehicleId,
                "referenceId" to "R-${booking.id}",
                "preparationStartedOn" to booking.createdOn.toString(),
                "estimatedPreparationFinishedOn" to date(readyOn(booking)),
                "readyOn" to date(readyOn(booking)),
                "expirationDate" to date(expiresOn(booking)),
                "reservationStart" to date(readyOn(booking)),
                "reservationEnd" to date(expiresOn(booking)),
                "passengers" to booking.attributes["passengers"],
            ) + reads(booking),
            "relationships" to listOfNotNull(
                vehicle?.let { "vehicle" to mapOf("data" to mapOf("type" to it["type"], "id" to it["id"])) },
            ).toMap() + stops.associate { (name, stop) -> name to mapOf("data" to mapOf("type" to "stop-stations", "id" to stop["id"])) },
        )
        val stations = stops.filter { it.first in include }.map { (_, stop) ->
            mapOf("type" to "stop-stations", "id" to stop["id"], "attributes" to mapOf("name" to stop["name"], "address" to stop["address"]))
        }
        return Response(200, mapOf("data" to data, "included" to listOfNotNull(vehicle.takeIf { "vehicle" in include }) + stations))
    }

    private companion object {
        val CURRENT = setOf("PREPARATION_STARTED", "READY", "ACTIVATED", "PAUSED")
        const val RESERVATION_MILLIS = 15 * 60_000L
    }
}

/** The id of the resource that [name] of [this] booking's relationships names, if one. */
private fun CreatedBookings.Booking.related(name: String): String? = relatedId(relationships, name)
