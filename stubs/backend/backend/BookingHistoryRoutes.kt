// Stand-in for the app's backend (the real one can't be had): the signed-in user's bookings as the
// trips history, the booking detail and the booking screen's edits read and change them.
// GET /api/bookings lists the caller's bookings of one status group ("upcoming": not yet started,
// "finished": ended or cancelled), sorted by start and paged; GET /api/bookings/{id} answers one;
// POST /api/bookings/{id}/commands with a "cancel-booking-commands" body cancels an upcoming one;
// PATCH /api/bookings/{id} moves its reservation dates (refused with the codes the app maps: 232 dates
// out of range, 233 overlapping another booking). Stations, costs and the fields configuration (the
// dates are editable while the booking is upcoming) are included on request. The bookings that
// POST /api/bookings made (CreatedBookings) are listed too, read-only, with the status that the current
// booking reads give them, with their trip's times (a vehicle booking, without a station, only once it has
// ended: until then it is the current booking; it is sorted by its trip's start, or its making when it has none);
// the reads of and commands on them go on to the routes that hold them.
package backend

import java.time.Instant

/**
 * The bookings of each account (by its access token); changes only through [bookingHistoryRoutes]' requests.
 * [readsOf] is what the reads of a created booking give of it now: status, createdOn, activatedOn, finishedOn (CurrentBookings).
 */
class BookingHistoryState(
    private val accounts: AccountState,
    private val created: CreatedBookings,
    private val fleet: MapState,
    private val readsOf: (CreatedBookings.Booking) -> Map<String, Any?>
) {

    class Booking(
        val id: String,
        val ownerToken: String,
        val attributes: MutableMap<String, Any?>,
        val station: Map<String, Any?>?,
        val destinationStation: Map<String, Any?>?,
        val cost: Map<String, Any?>?,
        private val editable: Boolean = true
    ) {
        val status: String get() = attributes["status"] as String
        /** The dates can be changed while the booking is upcoming. */
        val datesEditable: Boolean get() = editable && status in UPCOMING
    }

    private val bookings = mutableListOf<Booking>()
    private var lastId = 0

    /**
     * A booking that [email]'s account made (status, referenceId, reservationStart/End as RFC 3339
     * text...), with its stations and cost as JSON:API resources; its id is returned.
     */
    @Synchronized
    fun add(
        email: String,
        attributes: Map<String, Any?>,
        station: Map<String, Any?>? = null,
        destinationStation: Map<String, Any?>? = null,
        cost: Map<String, Any?>? = null
    ): String {
        val owner = checkNotNull(accounts.account(email)) { "No account for $email" }
        lastId += 1
        val id = "booking-$lastId"
        bookings += Booking(id, owner.accessToken, attributes.toMutableMap(), station, destinationStation, cost)
        return id
    }

    /** The status the booking [id] has now. */
    @Synchronized
    fun status(id: String): String? = bookings.firstOrNull { it.id == id }?.status

    /**
     * The caller's bookings: this list's and, read-only, the ones that POST /api/bookings made (one
     * without a station once it has ended).
     */
    @Synchronized
    internal fun of(token: String): List<Booking> = bookings.filter { it.ownerToken == token } +
        accounts.byToken(token)?.let { account -> created.of(account.id).map { madeInApp(token, it) } }.orEmpty()
            .filter { it.station != null || it.status in FINISHED }

    /**
     * A booking made in the app, as the history shows it: its dates as RFC 3339 text, its status and trip's times now,
     * its station (of the map's fleet) as a resource.
     */
    private fun madeInApp(token: String, booking: CreatedBookings.Booking): Booking {
        fun date(name: String) = (booking.attributes[name] as? Number)?.let { Instant.ofEpochMilli(it.toLong()).toString() }
        val attributes = booking.attributes + readsOf(booking) + mapOf(
            "reservationStart" to date("reservationStart"), "reservationEnd" to date("reservationEnd"))
        val station = fleet.mobilityOptions(null, null, 0.0).firstOrNull { it["stationId"] != null && it["stationId"] == booking.stationId }?.let {
            mapOf("type" to it["stationType"], "id" to booking.stationId, "attributes" to mapOf("name" to it["name"],
                "location" to mapOf("latitude" to it["lat"], "longitude" to it["lon"])))
        }
        return Booking(booking.id, token, attributes.toMutableMap(), station, null, null, editable = false)
    }

    @Synchronized
    internal fun find(token: String, id: String): Booking? = bookings.firstOrNull { it.id == id && it.ownerToken == token }
}

private val UPCOMING = setOf("CREATED", "PREPARATION_STARTED", "PREPARATION_FINISHED", "READY")
private val FINISHED = setOf("FINISHED", "CANCELED", "EXPIRED")

/** [otherBookings] answers the reads of and commands on bookings this list doesn't hold. */
fun bookingHistoryRoutes(router: Router, state: BookingHistoryState, otherBookings: Handler = { errorResponse(404, ENTITY_NOT_FOUND, "Booking not found") }) {

    router.get("/api/bookings") { request ->
        val token = request.bearerToken ?: return@get errorResponse(401, "401", "Missing bearer token")
        val statuses = when (request.query["filter[status]"]) {
            "upcoming" -> UPCOMING
            "finished" -> FINISHED
            else -> UPCOMING + FINISHED
        }
        val number = request.query["page[number]"]?.toIntOrNull() ?: 1
        val size = request.query["page[size]"]?.toIntOrNull() ?: 10
        if (number < 1 || size < 1) return@get errorResponse(400, "400", "Invalid page")
        val sorted = state.of(token).filter { it.status in statuses }.sortedBy { it.attributes.let { a -> a["reservationStart"] ?: a["activatedOn"] ?: a["createdOn"] } as String? }
        val ordered = if (request.query["sort"]?.startsWith("-") == true) sorted.reversed() else sorted
        val page = ordered.drop((number - 1) * size).take(size)
        Response(200, mapOf("data" to page.map(::resource), "included" to page.flatMap { included(it, request.include) }.distinct()))
    }

    router.get("/api/bookings/{id}") { request ->
        val token = request.bearerToken ?: return@get errorResponse(401, "401", "Missing bearer token")
        val booking = state.find(token, request.pathParams.getValue("id"))
            ?: return@get otherBookings(request)
        Response(200, mapOf("data" to resource(booking), "included" to included(booking, request.include)))
    }

    router.post("/api/bookings/{id}/commands") { request ->
        val token = request.bearerToken ?: return@post errorResponse(401, "401", "Missing bearer token")
        val booking = state.find(token, request.pathParams.getValue("id"))
            ?: return@post otherBookings(request)
        val type = (request.jsonBody()["data"] as? Map<*, *>)?.get("type")
        if (type != "cancel-booking-commands") return@post errorResponse(400, "400", "Unknown command $type")
        synchronized(state) {
            if (booking.status !in UPCOMING) return@post errorResponse(409, "409", "Only an upcoming booking can be cancelled")
            booking.attributes["status"] = "CANCELED"
            booking.attributes["cancelledOn"] = Instant.now().toString()
        }
        Response(204)
    }

    router.patch("/api/bookings/{id}") { request ->
        val token = request.bearerToken ?: return@patch errorResponse(401, "401", "Missing bearer token")
        val booking = state.find(token, request.pathParams.getValue("id"))
            ?: return@patch errorResponse(404, ENTITY_NOT_FOUND, "Booking not found")
        val attributes = ((request.jsonBody()["data"] as? Map<*, *>)?.get("attributes") as? Map<*, *>).orEmpty()
        // The app sends the dates as epoch milliseconds.
        fun date(name: String) = (attributes[name] as? Number)?.let { Instant.ofEpochMilli(it.toLong()).toString() }
        val start = date("reservationStart") ?: booking.attributes["reservationStart"] as String?
        val end = date("reservationEnd") ?: booking.attributes["reservationEnd"] as String?
        synchronized(state) {
            if (booking.status !in UPCOMING) return@patch errorResponse(409, "409", "The booking has already started or ended")
            if (start == null || end == null || Instant.parse(start) >= Instant.parse(end) || Instant.parse(start) < Instant.now()) {
                return@patch errorResponse(409, "232", "The dates are out of range")
            }
            fun BookingHistoryState.Booking.date(name: String) = (this.attributes[name] as String?)?.let(Instant::parse)
            val overlapping = state.of(token).any {
                it.id != booking.id && it.status in UPCOMING && it.date("reservationStart")?.let { from -> from < Instant.parse(end) } == true &&
                    it.date("reservationEnd")?.let { to -> Instant.parse(start) < to } == true
            }
            if (overlapping) return@patch errorResponse(409, "233", "The dates overlap another booking")
            booking.attributes["reservationStart"] = start
            booking.attributes["reservationEnd"] = end
        }
        Response(200, mapOf("data" to resource(booking)))
    }
}

/**
 * A "bookings" resource, its trip's times null while unset; its relationships name the station,
 * destination station and cost it has (one it lacks is left out: the app reads a present relationship
 * as one to resolve) and its fields configuration.
 */
private fun resource(booking: BookingHistoryState.Booking): Map<String, Any?> = mapOf(
    "type" to "bookings",
    "id" to booking.id,
    "attributes" to mapOf("activatedOn" to null, "finishedOn" to null) + booking.attributes,
    "relationships" to listOf(
        "station" to booking.station,
        "destinationStation" to booking.destinationStation,
        "cost" to booking.cost,
        "fieldsConfiguration" to fields(booking)
    ).filter { it.second != null }.associate { (name, it) -> name to mapOf("data" to mapOf("type" to it!!["type"], "id" to it["id"])) }
)

private fun included(booking: BookingHistoryState.Booking, include: Set<String>): List<Map<String, Any?>> = listOfNotNull(
    booking.station.takeIf { "station" in include },
    booking.destinationStation.takeIf { "destinationStation" in include },
    booking.cost.takeIf { "cost" in include },
    fields(booking).takeIf { "fieldsConfiguration" in include }
)

/** The "fields-configuration" resource of [booking]: its two dates, editable while it is upcoming. */
private fun fields(booking: BookingHistoryState.Booking) = mapOf(
    "type" to "fields-configuration",
    "id" to "fields-${booking.id}",
    "attributes" to mapOf("fields" to listOf("reservationStart", "reservationEnd").map {
        mapOf("name" to it, "editable" to booking.datesEditable, "required" to true)
    })
)
