// Stand-in for the app's backend: the passes that an account has bought (J39, J40),
// GET /api/passes/me, and each purchase order, GET /api/purchase-orders/{id}. Buying is the
// backend's billing side: no account holds a pass until a test's own call adds one (addPass).
package backend

/** The passes bought by each account, by e-mail; empty until [addPass] is called. */
class PassState(private val accounts: AccountState) {

    private val passes = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    private var lastId = 0

    /**
     * Adds to [email]'s passes one pass named [name], with unlimited trips valid for
     * [durationDays] days, at [price] in [currency] per [fraction] minutes; returns its id.
     */
    @Synchronized
    fun addPass(email: String, name: String, price: Double = 0.0, fraction: Int = 30,
                currency: String = "EUR", durationDays: Int = 30): String {
        lastId += 1
        val id = "pass-$lastId"
        passes.getOrPut(email.lowercase()) { mutableListOf() } += mapOf(
            "id" to id,
            "attributes" to mapOf(
                "name" to name,
                "validityPeriod" to mapOf("startsOn" to null, "duration" to durationDays, "maximumTrips" to null),
                "tariffBefore" to mapOf("price" to price, "fraction" to fraction),
                "currency" to currency,
                "renewable" to false
            )
        )
        return id
    }

    @Synchronized
    internal fun passesOf(token: String): List<Map<String, Any?>>? =
        accounts.byToken(token)?.let { passes[it.email.lowercase()].orEmpty().toList() }
}

fun passRoutes(router: Router, state: PassState) {

    router.get("/api/passes/me") { request ->
        val passes = request.bearerToken?.let { state.passesOf(it) }
            ?: return@get errorResponse(401, "401", "Missing or unknown bearer token")
        Response(200, mapOf("data" to passes.map { it + ("type" to "passes") }))
    }

    router.get("/api/purchase-orders/{id}") { request ->
        val passes = request.bearerToken?.let { state.passesOf(it) }
            ?: return@get errorResponse(401, "401", "Missing or unknown bearer token")
        val id = request.pathParams["id"]
        val pass = passes.firstOrNull { it["id"] == id }
            ?: return@get errorResponse(404, "404", "Purchase order $id not found")
        Response(200, mapOf("data" to mapOf(
            "type" to "pass-purchase-order", "id" to id,
            "attributes" to mapOf("orderNumber" to id, "pass" to pass["attributes"])
        )))
    }
}
