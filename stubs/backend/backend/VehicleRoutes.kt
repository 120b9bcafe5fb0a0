// Stand-in for the app's backend: one vehicle option with its vehicle (GET /api/mobility-options/{id}?include=vehicle),
// which the car, motorcycle and bicycle detail sheets read. The options are the map's (map-fleet.json, so a sheet
// shows the vehicle of the tapped marker, at the marker's position and charge); each vehicle's own attributes
// (manufacturer, model, plate, label, range, picture) come from vehicle-details.json beside this file.
package backend

import java.io.File

/** The map's vehicle options and, by vehicle id, the attributes of their vehicles. */
class VehicleState(
    private val options: List<Map<String, Any?>>,
    private val details: Map<String, Map<String, Any?>>,
) {
    /** The vehicle option [id] (not a station option), or null when there is none. */
    @Synchronized
    fun option(id: String): Map<String, Any?>? = options.firstOrNull { it["id"] == id && it["vehicleType"] != null }

    @Synchronized
    fun details(vehicleId: String): Map<String, Any?> = details[vehicleId].orEmpty()

    /** Vehicle [vehicleId] as a JSON:API resource, at its option's position and charge; null when none is on the map. */
    @Synchronized
    fun resource(vehicleId: String): Map<String, Any?>? = options.firstOrNull { it["vehicleId"] == vehicleId }?.let { option ->
        mapOf("type" to option["vehicleType"], "id" to vehicleId, "attributes" to details(vehicleId) + mapOf(
            "energyGauge" to option["energyGauge"],
            "engineType" to option["engineType"],
            "location" to mapOf("latitude" to option["lat"], "longitude" to option["lon"]),
        ))
    }

    /** The vehicle whose VIN (vehicle-details.json) is [vin], as [resource] gives it; null when there is none. */
    @Synchronized
    fun byVin(vin: String): Map<String, Any?>? = details.entries.firstOrNull { it.value["vin"] == vin }?.let { resource(it.key) }

    companion object {
        const val DETAILS_FILE = "vehicle-details.json"

        /**
         * The vehicle options of [map]'s fleet; [dataDir] as for MapState: `backend.dataDir`, else
         * stubs/backend/backend under the working directory.
         */
        fun load(map: MapState, dataDir: File = File(System.getProperty("backend.dataDir") ?: "stubs/backend/backend")): VehicleState {
            val text = VehicleState::class.java.getResource(DETAILS_FILE)?.readText()
                ?: File(dataDir, DETAILS_FILE).takeIf { it.isFile }?.readText()
                ?: error("Backend data file $DETAILS_FILE not found on the class path nor in ${dataDir.absolutePath}")
            @Suppress("UNCHECKED_CAST")
            val details = (Json.parse(text) as Map<*, *>)["data"] as Map<String, Map<String, Any?>>
            val options = map.mobilityOptions(serviceId = null, near = null, radiusMeters = 0.0)
            return VehicleState(options, details)
        }
    }
}

/**
 * GET /api/mobility-options/{id} for a vehicle option; stationRoutes hands it the ids that are not
 * station options. The vehicle is included only when asked for with include=vehicle.
 */
fun vehicleOptionHandler(state: VehicleState): Handler = handler@{ request ->
    val id = request.pathParams.getValue("id")
    val option = state.option(id)
        ?: return@handler errorResponse(404, ENTITY_NOT_FOUND, "No vehicle option $id")
    val vehicle = mapOf("type" to option["vehicleType"], "id" to option["vehicleId"])
    val data = mapOf(
        "type" to "vehicle-options",
        "id" to id,
        "attributes" to mapOf(
            "leg" to mapOf("from" to mapOf("coord" to mapOf("lat" to option["lat"], "lon" to option["lon"]))),
            "energyGauge" to option["energyGauge"],
            "engineType" to option["engineType"],
            // The app reads the cost as a nested "per-minute" resource, as on the map.
            "cost" to (option["cost"] as? Map<*, *>)?.let { mapOf("type" to "per-minute", "id" to id, "attributes" to it) },
        ),
        "relationships" to mapOf("vehicle" to mapOf("data" to vehicle)),
    )
    val body = mutableMapOf<String, Any?>("data" to data)
    if ("vehicle" in request.include) {
        val attributes = state.details(option["vehicleId"] as String) + mapOf(
            "energyGauge" to option["energyGauge"],
            "engineType" to option["engineType"],
            "location" to mapOf("latitude" to option["lat"], "longitude" to option["lon"]),
        )
        body["included"] = listOf(vehicle + ("attributes" to attributes))
    }
    Response(200, body)
}

/** GET /api/vehicles?filter[vin]=: the vehicles with that VIN (start a trip by QR); none for an unknown VIN. */
fun vehiclesByVinHandler(state: VehicleState): Handler = { request ->
    Response(200, mapOf("data" to listOfNotNull(request.query["filter[vin]"]?.let { state.byVin(it) })))
}
