// Stand-in for the app's backend: a started trip's vehicle. POST /api/vehicles/{id}/commands opens the
// motorcycle's top case ("open-storage-compartment-commands"), and PATCH /api/vehicles/{id} sets where the
// vehicle was left (attributes.location). Both only for the vehicle of the caller's started trip
// (StartTripRoutes) that is not finished yet; 409 otherwise.
package backend

/** The vehicles' top-case openings and reported locations, in memory. */
class TripVehicleState(
    private val accounts: AccountState,
    private val bookings: CreatedBookings,
    private val trips: StartTripState,
) {
    private val storageOpenings = mutableMapOf<String, Int>()
    private val locations = mutableMapOf<String, Pair<Double, Double>>()

    /** How often the top case of vehicle [id] was opened. */
    @Synchronized
    fun storageOpenings(id: String): Int = storageOpenings[id] ?: 0

    /** Where vehicle [id] was reported last (latitude, longitude), or null. */
    @Synchronized
    fun location(id: String): Pair<Double, Double>? = locations[id]

    /** The caller's started, unfinished booking of the path's vehicle, or the refusal. */
    private fun tripOf(request: Request): Pair<String?, Response?> {
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return null to errorResponse(401, "401", "Missing or unknown bearer token")
        val id = request.pathParams.getValue("id")
        bookings.of(account.id).firstOrNull { it.vehicleId == id && trips.activatedOn(it.id) != null && trips.finishedWith(it.id) == null }
            ?: return null to errorResponse(409, "409", "No started trip with vehicle $id")
        return id to null
    }

    @Synchronized
    fun command(request: Request): Response {
        val (id, refusal) = tripOf(request)
        refusal?.let { return it }
        val type = (request.jsonBody()["data"] as? Map<*, *>)?.get("type")
        if (type != "open-storage-compartment-commands") return errorResponse(400, "400", "Unknown command $type")
        storageOpenings[id!!] = storageOpenings(id) + 1
        return Response(204)
    }

    @Synchronized
    fun updateLocation(request: Request): Response {
        val (id, refusal) = tripOf(request)
        refusal?.let { return it }
        val location = ((request.jsonBody()["data"] as? Map<*, *>)?.get("attributes") as? Map<*, *>)?.get("location") as? Map<*, *>
        val latitude = location?.get("latitude") as? Number
        val longitude = location?.get("longitude") as? Number
        if (latitude == null || longitude == null) throw BadRequestException("No attributes.location with latitude and longitude")
        locations[id!!] = latitude.toDouble() to longitude.toDouble()
        return Response(204)
    }
}

fun tripRoutes(router: Router, state: TripVehicleState) {
    router.post("/api/vehicles/{id}/commands") { request -> state.command(request) }
    router.patch("/api/vehicles/{id}") { request -> state.updateLocation(request) }
}
