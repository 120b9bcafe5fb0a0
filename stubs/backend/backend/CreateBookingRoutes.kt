// Stand-in for the app's backend: creating bookings (POST /api/bookings). A booking holds its vehicle or station,
// its dates and its owner (the account of the bearer token); the refusals are the backend's error codes that the
// app maps (ErrorCodes): 204 the vehicle is booked already, 201 the user already has a booking in progress,
// 232 the dates are out of range, 235 neither a vehicle nor a station is given.
package backend

import java.time.Instant

/** The bookings made so far, in memory. */
class CreatedBookings {
    class Booking(
        val id: String,
        val userId: String,
        val vehicleId: String?,
        val stationId: String?,
        val attributes: Map<String, Any?>,
        /** As sent: the ride's destination station and passes, among others. */
        val relationships: Map<*, *> = emptyMap<String, Any?>(),
    ) {
        val createdOn: Instant = Instant.now()

        /** RESERVED until a cancel command makes it CANCELED or a finish command FINISHED (StartTripRoutes). */
        @Volatile
        var status = "RESERVED"
    }

    private val bookings = mutableListOf<Booking>()

    /** The bookings of account [userId], oldest first. */
    @Synchronized
    fun of(userId: String): List<Booking> = bookings.filter { it.userId == userId }

    @Synchronized
    internal fun active(): List<Booking> = bookings.filter { it.status == "RESERVED" }

    @Synchronized
    internal fun add(userId: String, vehicleId: String?, stationId: String?, attributes: Map<String, Any?>, relationships: Map<*, *> = emptyMap<String, Any?>()) =
        Booking((bookings.size + 1).toString(), userId, vehicleId, stationId, attributes, relationships).also { bookings += it }
}

/** [vehicles] tells the fleet's vehicles from unknown ids. */
fun createBookingRoutes(router: Router, state: CreatedBookings, accounts: AccountState, vehicles: VehicleState) {
    router.post("/api/bookings") { request ->
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return@post errorResponse(401, "401", "Missing or unknown bearer token")
        val data = request.jsonBody()["data"] as? Map<*, *>
            ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        if (data["type"] != "bookings") return@post errorResponse(409, "409", "Resource type must be \"bookings\"")
        val attributes = (data["attributes"] as? Map<*, *>).orEmpty().mapKeys { it.key as String }
        val relationships = (data["relationships"] as? Map<*, *>).orEmpty()
        fun related(name: String) = relatedId(relationships, name)
        val vehicleId = related("vehicle")
        val stationId = related("station")
        val start = (attributes["reservationStart"] as? Number)?.toLong()
        val end = (attributes["reservationEnd"] as? Number)?.toLong()
        when {
            vehicleId == null && stationId == null ->
                errorResponse(409, "235", "A vehicle or a station is required")
            vehicleId != null && vehicles.details(vehicleId).isEmpty() ->
                errorResponse(404, ENTITY_NOT_FOUND, "Vehicle $vehicleId not found")
            start != null && end != null && end <= start ->
                errorResponse(409, "232", "The reservation ends before it starts")
            vehicleId != null && state.active().any { it.vehicleId == vehicleId } ->
                errorResponse(409, "204", "Vehicle $vehicleId is not available")
            state.active().any { it.userId == account.id } ->
                errorResponse(409, "201", "The user already has a booking in progress")
            else -> {
                val booking = state.add(account.id, vehicleId, stationId, attributes, relationships)
                Response(201, mapOf("data" to bookingResource(booking, relationships)))
            }
        }
    }
}

/** The id of the resource that relationship [name] of a JSON:API [relationships] object names, if one. */
internal fun relatedId(relationships: Map<*, *>, name: String): String? =
    ((relationships[name] as? Map<*, *>)?.get("data") as? Map<*, *>)?.get("id") as? String

private fun bookingResource(booking: CreatedBookings.Booking, relationships: Map<*, *>) = mapOf(
    "type" to "bookings",
    "id" to booking.id,
    "attributes" to booking.attributes + ("status" to booking.status),
    "relationships" to relationships
)
