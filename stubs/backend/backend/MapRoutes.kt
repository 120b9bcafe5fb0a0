// Stand-in for the app's backend: the map's endpoints (GET /api/mobility-options, GET /api/stations
// for parking areas, GET /api/routes/foot). Stops are the ride-hailing service's pick-up and drop-off
// points ("stop-options" with their "stop-stations"). The fleet is read once from map-fleet.json beside this
// file and kept in memory; walking routes are computed from the two points asked for.
package backend

import java.io.File
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/** The map's fleet: "vehicle-options", "station-options", "stop-options" and "parking-areas" as plain maps. */
class MapState(
    private val vehicles: List<Map<String, Any?>>,
    private val stations: List<Map<String, Any?>>,
    private val parkingAreas: List<Map<String, Any?>>,
    private val stops: List<Map<String, Any?>> = emptyList(),
) {
    /** The stop [id] (a ride's pick-up or drop-off), or null. */
    fun stop(id: String?): Map<String, Any?>? = stops.firstOrNull { it["id"] == id }

    /** Items seen by [serviceId] (an item without "services" is seen by all), near the point when one is given. */
    @Synchronized
    fun mobilityOptions(serviceId: String?, near: Pair<Double, Double>?, radiusMeters: Double): List<Map<String, Any?>> =
        (vehicles + stations + stops).filter { item ->
            val services = item["services"] as? List<*>
            (services == null || serviceId == null || serviceId in services) &&
                (near == null || distanceMeters(near.first, near.second, item.double("lat"), item.double("lon")) <= radiusMeters)
        }

    @Synchronized
    fun parkingAreas(status: String?, areaType: String?): List<Map<String, Any?>> =
        parkingAreas.filter { area ->
            (status == null || area["status"] == status) && (areaType == null || area["areaType"] == areaType)
        }

    companion object {
        const val FLEET_FILE = "map-fleet.json"

        /** [dataDir] as for BackendServer: `backend.dataDir`, else stubs/backend/backend under the working directory. */
        fun load(dataDir: File = File(System.getProperty("backend.dataDir") ?: "stubs/backend/backend")): MapState {
            val text = MapState::class.java.getResource(FLEET_FILE)?.readText()
                ?: File(dataDir, FLEET_FILE).takeIf { it.isFile }?.readText()
                ?: error("Backend data file $FLEET_FILE not found on the class path nor in ${dataDir.absolutePath}")
            val data = (Json.parse(text) as Map<*, *>)["data"] as Map<*, *>
            @Suppress("UNCHECKED_CAST")
            fun list(name: String) = (data[name] as? List<Map<String, Any?>>).orEmpty()
            return MapState(list("vehicles"), list("stations"), list("parkingAreas"), list("stops"))
        }
    }
}

/** Walking speed for the route's duration. */
private const val WALKING_METERS_PER_MINUTE = 5000.0 / 60

fun mapRoutes(router: Router, state: MapState) {
    // Optional position filter: lat, lon and radius (metres, default 5000).
    router.get("/api/mobility-options") { request ->
        val near = request.query["lat"]?.toDoubleOrNull()?.let { lat ->
            request.query["lon"]?.toDoubleOrNull()?.let { lon -> lat to lon }
        }
        val radius = request.query["radius"]?.toDoubleOrNull() ?: 5000.0
        val items = state.mobilityOptions(request.header("service-id"), near, radius)
        Response(200, mapOf("data" to items.map { it.toOptionResource() }))
    }

    router.get("/api/stations") { request ->
        if (request.query["type"] != "parking-areas") {
            return@get errorResponse(400, "400", "Only type=parking-areas is served")
        }
        val areas = state.parkingAreas(request.query["filter[status]"], request.query["filter[areaType]"])
        Response(200, mapOf("data" to areas.map { area ->
            mapOf(
                "type" to "parking-areas",
                "id" to area["id"],
                "attributes" to mapOf("name" to area["name"], "status" to area["status"], "geojson" to area["geojson"]),
            )
        }))
    }

    // origin and destination as "lat,lon"; the route is the straight walk between them.
    router.get("/api/routes/foot") { request ->
        val origin = request.query["origin"]?.toPoint() ?: throw BadRequestException("origin must be \"lat,lon\"")
        val destination = request.query["destination"]?.toPoint() ?: throw BadRequestException("destination must be \"lat,lon\"")
        val path = listOf(origin, midpoint(origin, destination), destination)
        val meters = distanceMeters(origin.first, origin.second, destination.first, destination.second)
        Response(200, mapOf("data" to mapOf(
            "type" to "routes",
            "id" to "foot-${origin.first},${origin.second}-${destination.first},${destination.second}",
            "attributes" to mapOf(
                "durationInMinutes" to maxOf(1L, (meters / WALKING_METERS_PER_MINUTE).roundToLong()),
                "polyline" to encodePolyline(path),
            ),
        )))
    }
}

private fun Map<String, Any?>.double(name: String) = (this[name] as Number).toDouble()

private fun Map<String, Any?>.toOptionResource(): Map<String, Any?> {
    val leg = mapOf("from" to mapOf("coord" to mapOf("lat" to this["lat"], "lon" to this["lon"])))
    if (this["address"] != null) {
        return mapOf(
            "type" to "stop-options",
            "id" to this["id"],
            "attributes" to mapOf("leg" to leg, "name" to this["name"]),
            "relationships" to mapOf("stopStation" to mapOf("data" to mapOf("type" to "stop-stations", "id" to this["id"]))),
        )
    }
    return if (this["vehicleType"] != null) {
        mapOf(
            "type" to "vehicle-options",
            "id" to this["id"],
            "attributes" to mapOf(
                "leg" to leg,
                "energyGauge" to this["energyGauge"],
                "engineType" to this["engineType"],
                // The app reads the cost as a nested "per-minute" resource.
                "cost" to (this["cost"] as? Map<*, *>)?.let { mapOf("type" to "per-minute", "id" to this["id"], "attributes" to it) },
            ),
            "relationships" to mapOf("vehicle" to mapOf("data" to mapOf("type" to this["vehicleType"], "id" to this["vehicleId"]))),
        )
    } else {
        mapOf(
            "type" to "station-options",
            "id" to this["id"],
            "attributes" to mapOf("leg" to leg, "capacity" to this["capacity"], "occupancy" to this["occupancy"]),
            "relationships" to mapOf("station" to mapOf("data" to mapOf("type" to this["stationType"], "id" to this["stationId"]))),
        )
    }
}

private fun String.toPoint(): Pair<Double, Double>? {
    val parts = split(',')
    if (parts.size != 2) return null
    val lat = parts[0].trim().toDoubleOrNull() ?: return null
    val lon = parts[1].trim().toDoubleOrNull() ?: return null
    return lat to lon
}

private fun midpoint(a: Pair<Double, Double>, b: Pair<Double, Double>) = (a.first + b.first) / 2 to (a.second + b.second) / 2

/** Haversine distance on the earth's mean radius. */
internal fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
    return 2 * 6371009.0 * asin(sqrt(minOf(1.0, h)))
}

/** Google's encoded polyline format (1e5 precision), which the app decodes. */
internal fun encodePolyline(points: List<Pair<Double, Double>>): String {
    val out = StringBuilder()
    var lastLat = 0L
    var lastLon = 0L
    for ((lat, lon) in points) {
        val eLat = Math.round(lat * 1e5)
        val eLon = Math.round(lon * 1e5)
        encodeValue(eLat - lastLat, out)
        encodeValue(eLon - lastLon, out)
        lastLat = eLat
        lastLon = eLon
    }
    return out.toString()
}

private fun encodeValue(value: Long, out: StringBuilder) {
    var v = if (value < 0) (value shl 1).inv() else value shl 1
    while (v >= 0x20) {
        out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
        v = v shr 5
    }
    out.append((v + 63).toInt().toChar())
}
