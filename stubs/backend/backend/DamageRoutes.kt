// Stand-in for the app's backend: damage reports of a vehicle (POST /api/vehicles/{id}/damages) and
// their images, one multipart part a request (POST /api/vehicles/{id}/damages/{damageId}/images).
package backend

import java.time.Instant

/** The damage reports made so far, in memory, per vehicle of vehicle-details.json. */
class DamageState(private val accounts: AccountState, private val vehicles: VehicleState) {
    class Report(val id: String, val vehicleId: String, val attributes: Map<String, Any?>, var images: Int = 0)

    private val reports = mutableListOf<Report>()

    @Synchronized
    fun reports(vehicleId: String): List<Report> = reports.filter { it.vehicleId == vehicleId }

    @Synchronized
    fun create(request: Request): Response {
        if (request.bearerToken?.let { accounts.byToken(it) } == null) return errorResponse(401, "401", "Missing or unknown bearer token")
        val vehicleId = request.pathParams.getValue("id")
        if (vehicles.details(vehicleId).isEmpty()) return errorResponse(404, ENTITY_NOT_FOUND, "Vehicle $vehicleId not found")
        val data = request.jsonBody()["data"] as? Map<*, *> ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        if (data["type"] != "vehicle-damages") return errorResponse(409, "409", "Resource type must be \"vehicle-damages\"")
        val given = (data["attributes"] as? Map<*, *>).orEmpty()
        val attributes = listOf("title", "description", "bookingId").associateWith { given[it] } + ("createdOn" to Instant.now().toString())
        val report = Report("damage-${reports.size + 1}", vehicleId, attributes)
        reports += report
        return Response(201, mapOf("data" to mapOf("type" to "vehicle-damages", "id" to report.id, "attributes" to attributes)))
    }

    @Synchronized
    fun addImage(request: Request): Response {
        if (request.bearerToken?.let { accounts.byToken(it) } == null) return errorResponse(401, "401", "Missing or unknown bearer token")
        val report = reports.firstOrNull { it.vehicleId == request.pathParams["id"] && it.id == request.pathParams["damageId"] }
            ?: return errorResponse(404, ENTITY_NOT_FOUND, "Damage report not found")
        if (!request.body.contains("Content-Disposition: form-data", ignoreCase = true)) throw BadRequestException("Body is not a multipart form")
        report.images++
        return Response(201)
    }
}

fun damageRoutes(router: Router, state: DamageState) {
    router.post("/api/vehicles/{id}/damages") { request -> state.create(request) }
    router.post("/api/vehicles/{id}/damages/{damageId}/images") { request -> state.addImage(request) }
}
