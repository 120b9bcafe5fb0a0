// Stand-in for the app's backend: edits of the caller's profile (personal data and invoicing
// address), as the app's UpdateProfileApiModel sends them.
package backend

/**
 * PATCH /api/profiles/me sets the profile attributes the body names (name, surname, birthDate,
 * address); the ones it leaves out keep their values, and an address replaces the whole address.
 * GET /api/profiles/me then returns the new values.
 */
fun profileEditRoutes(router: Router, state: BackendState) {
    router.patch("/api/profiles/me") { request ->
        val token = request.bearerToken ?: return@patch errorResponse(401, "401", "Missing bearer token")
        val profile = state.profile(token) ?: return@patch errorResponse(404, ENTITY_NOT_FOUND, "Profile not found")
        val data = request.jsonBody()["data"] as? Map<*, *>
            ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        if (data["type"] != "profiles") {
            return@patch errorResponse(409, "409", "Resource type must be \"profiles\"")
        }
        val changes = (data["attributes"] as? Map<*, *>).orEmpty()
            .filter { it.key in EDITABLE_ATTRIBUTES && it.value != null }
            .mapKeys { it.key as String }
        synchronized(profile) { profile.attributes = profile.attributes + changes }
        Response(204)
    }
}

/** The attributes the app's profile edits send (UpdateProfileApiModel's fields). */
private val EDITABLE_ATTRIBUTES = setOf("name", "surname", "birthDate", "address")
