// Stand-in for the app's backend: the station sheets' endpoints. GET /api/mobility-options/{id}
// answers a station option of the map's fleet (MapState, map-fleet.json) with its station and the
// vehicles parked there (station-details.json); GET /api/bookings/availability checks a station
// for a booking's dates.
package backend

import java.io.File

/** The stations of the map's fleet, with what station-details.json adds to each. */
class StationState(private val map: MapState, private val details: Map<String, Map<String, Any?>>) {

    /** The station option [id] ("station-options" of the map), or null. */
    fun stationOption(id: String): Map<String, Any?>? =
        map.mobilityOptions(null, null, 0.0).firstOrNull { it["id"] == id && it["stationId"] != null }

    /** The station option whose station is [stationId], or null. */
    fun stationOptionOfStation(stationId: String): Map<String, Any?>? =
        map.mobilityOptions(null, null, 0.0).firstOrNull { it["stationId"] == stationId }

    fun details(stationId: String): Map<String, Any?> = details[stationId].orEmpty()

    companion object {
        const val DETAILS_FILE = "station-details.json"

        fun load(map: MapState, dataDir: File = File(System.getProperty("backend.dataDir") ?: "stubs/backend/backend")): StationState {
            val text = StationState::class.java.getResource(DETAILS_FILE)?.readText()
                ?: File(dataDir, DETAILS_FILE).takeIf { it.isFile }?.readText()
                ?: error("Backend data file $DETAILS_FILE not found on the class path nor in ${dataDir.absolutePath}")
            @Suppress("UNCHECKED_CAST")
            return StationState(map, (Json.parse(text) as Map<*, *>)["data"] as Map<String, Map<String, Any?>>)
        }
    }
}

/** How far ahead a booking may start (days). */
private const val BOOKING_DAYS_AHEAD = 42L

/** The backend's code for a start date too far ahead (the app's availability answer 232). */
private const val START_TOO_FAR = "232"

fun stationRoutes(router: Router, state: StationState, vehicleOption: Handler) {
    // Station options are served here (include=station,options.vehicle); any other id goes to the
    // vehicle options' handler.
    router.get("/api/mobility-options/{id}") { request ->
        val id = request.pathParams.getValue("id")
        val option = state.stationOption(id)
            ?: return@get vehicleOption(request)
        if ("station" !in request.include) throw BadRequestException("Only include=station,options.vehicle is served")
        Response(200, stationOptionDocument(option, state.details(option["stationId"] as String)))
    }

    router.get("/api/bookings/availability") { request ->
        val start = request.query["reservationStart"]?.toLongOrNull() ?: throw BadRequestException("reservationStart must be epoch millis")
        val end = request.query["reservationEnd"]?.toLongOrNull() ?: throw BadRequestException("reservationEnd must be epoch millis")
        val stationId = request.query["stationId"] ?: throw BadRequestException("stationId is missing")
        state.stationOptionOfStation(stationId)
            ?: return@get errorResponse(404, ENTITY_NOT_FOUND, "No station $stationId")
        when {
            end <= start -> errorResponse(400, "400", "The booking must end after it starts")
            start > System.currentTimeMillis() + BOOKING_DAYS_AHEAD * 24 * 3600 * 1000 ->
                errorResponse(422, START_TOO_FAR, "Bookings start at most $BOOKING_DAYS_AHEAD days ahead")
            else -> Response(204)
        }
    }
}

/** The station option with its station and one vehicle option (and vehicle) per occupied place. */
private fun stationOptionDocument(option: Map<String, Any?>, details: Map<String, Any?>): Map<String, Any?> {
    val optionId = option["id"] as String
    val stationId = option["stationId"] as String
    val leg = mapOf("from" to mapOf("coord" to mapOf("lat" to option["lat"], "lon" to option["lon"])))
    val occupancy = (option["occupancy"] as Number).toInt()
    val vehicleType = details["vehicleType"] as? String ?: "cars"
    val vehicles = (1..occupancy).map { n ->
        mapOf(
            "type" to vehicleType,
            "id" to "$stationId-$n",
            "attributes" to mapOf(
                "model" to details["vehicleModel"],
                "licensePlate" to "%04d-ST%s".format(n, stationId.substringAfter('-')),
                "image" to "",
                "energyGauge" to 100,
                "location" to mapOf("latitude" to option["lat"], "longitude" to option["lon"]),
            ),
        )
    }
    val vehicleOptions = vehicles.map { vehicle ->
        mapOf(
            "type" to "vehicle-options",
            "id" to "$optionId-${vehicle["id"]}",
            "attributes" to mapOf("leg" to leg, "energyGauge" to 100),
            "relationships" to mapOf("vehicle" to mapOf("data" to mapOf("type" to vehicle["type"], "id" to vehicle["id"]))),
        )
    }
    val station = mapOf(
        "type" to option["stationType"],
        "id" to stationId,
        "attributes" to mapOf(
            "name" to option["name"],
            "imageURL" to "",
            "address" to details["address"],
            "moreDetails" to details["moreDetails"],
            "location" to mapOf("latitude" to option["lat"], "longitude" to option["lon"]),
        ),
    )
    return mapOf(
        "data" to mapOf(
            "type" to "station-options",
            "id" to optionId,
            "attributes" to mapOf("leg" to leg, "capacity" to option["capacity"], "occupancy" to occupancy),
            "relationships" to mapOf(
                "station" to mapOf("data" to mapOf("type" to option["stationType"], "id" to stationId)),
                "options" to mapOf("data" to vehicleOptions.map { mapOf("type" to it["type"], "id" to it["id"]) }),
            ),
        ),
        "included" to listOf(station) + vehicleOptions + vehicles,
    )
}
