// Stand-in for the app's backend: the main screen's endpoints (the customer requirements that the
// pending-documents banner compares with the profile's documents). The services and their
// configurations are served by BackendServer itself.
package backend

/** The main screen's in-memory state: the documents and fields every customer must provide. */
class MainScreenState(
    val requiredDocuments: List<String> = listOf("DRIVING_LICENSE"),
    val requiredFields: List<String> = listOf("NAME", "SURNAME"),
)

/** GET /api/customer-requirements-configurations/me: the signed-in customer's requirements. */
fun mainScreenRoutes(router: Router, state: MainScreenState = MainScreenState()) {
    router.get("/api/customer-requirements-configurations/me") { request ->
        request.bearerToken ?: return@get errorResponse(401, "401", "Missing bearer token")
        Response(
            200,
            mapOf(
                "data" to mapOf(
                    "type" to "customer-requirements-configurations",
                    "id" to "me",
                    "attributes" to mapOf(
                        "fields" to state.requiredFields,
                        "documents" to state.requiredDocuments,
                    )
                )
            )
        )
    }
}
