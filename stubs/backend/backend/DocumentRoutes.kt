// Stand-in for the app's backend: document uploads of the caller's profile. The app sends one image
// as a multipart part named after the document part (e.g. "idCard", "drivingLicenseFrontSide"); the
// document it belongs to is the mobile configuration's document that lists that part.
package backend

/**
 * POST /api/profiles/me/documents adds the uploaded part to its document in the caller's profile
 * (pending verification); PATCH replaces a part sent before (a new version, pending again). The
 * document's version is its newest part's. The profile then lists it under its "documents"
 * relationship.
 */
fun documentRoutes(router: Router, state: BackendState) {
    router.post("/api/profiles/me/documents") { request -> upload(request, state, replace = false) }
    router.patch("/api/profiles/me/documents") { request -> upload(request, state, replace = true) }
}

private fun upload(request: Request, state: BackendState, replace: Boolean): Response {
    val token = request.bearerToken ?: return errorResponse(401, "401", "Missing bearer token")
    val profile = state.profile(token) ?: return errorResponse(404, ENTITY_NOT_FOUND, "Profile not found")
    val part = PART_NAME.find(request.body)?.groupValues?.get(1)
        ?: throw BadRequestException("Body is not a multipart form with a named part")
    val type = documentType(state, part) ?: return errorResponse(422, "422", "Unknown document part $part")
    synchronized(profile) {
        val index = profile.documents.indexOfFirst { it["type"] == "documents" && (it["attributes"] as Map<*, *>)["type"] == type }
        val sent = profile.documentParts[part]
        val partVersion = when {
            sent == null && replace -> return errorResponse(404, ENTITY_NOT_FOUND, "Document part $part not found")
            sent == null -> 1
            !replace -> return errorResponse(409, "409", "Document part $part already exists")
            else -> sent + 1
        }
        profile.documentParts[part] = partVersion
        val version = maxOf(partVersion, if (index < 0) 0 else (profile.documents[index]["attributes"] as Map<*, *>)["version"] as Int)
        val document = mapOf(
            "type" to "documents",
            "id" to "${profile.id}-$type",
            "attributes" to mapOf("type" to type, "status" to "PENDING", "version" to version)
        )
        if (index < 0) profile.documents.add(document) else profile.documents[index] = document
    }
    return Response(if (replace) 200 else 201)
}

/** The type of the configured document one of whose parts is named [part]. */
private fun documentType(state: BackendState, part: String): String? {
    val attributes = state.mobileConfiguration["attributes"] as? Map<*, *> ?: return null
    return (attributes["documents"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().firstOrNull { document ->
        (document["parts"] as? List<*>).orEmpty().any { (it as? Map<*, *>)?.get("name") == part }
    }?.get("type") as? String
}

private val PART_NAME = Regex("Content-Disposition: form-data; name=\"([^\"]+)\"", RegexOption.IGNORE_CASE)
