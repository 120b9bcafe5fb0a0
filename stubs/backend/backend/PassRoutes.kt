// Stand-in for the app's backend: the passes that an account has bought,
// GET /api/passes/me, each purchase order, GET /api/purchase-orders/{id}, and whether one can pay
// for a trip, GET /api/pass-purchase-order-availabilities/{id}. Buying is the backend's billing
// side: no account holds a pass until a test's own call adds one (addPass).
package backend

import java.time.Instant

/** The passes bought by each account, by e-mail; empty until [addPass] is called. */
class PassState(private val accounts: AccountState) {

    private val passes = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    private var lastId = 0

    /**
     * Adds to [email]'s passes one pass named [name], with unlimited trips valid for
     * [durationMinutes] minutes, at [price] in [currency] per [fraction] minutes; returns its id.
     */
    @Synchronized
    fun addPass(email: String, name: String, price: Double = 0.0, fraction: Int = 30,
                currency: String = "EUR", durationMinutes: Int = 30 * 24 * 60): String {
        lastId += 1
        val id = "pass-$lastId"
        passes.getOrPut(email.lowercase()) { mutableListOf() } += mapOf(
            "id" to id,
            "attributes" to mapOf(
                "name" to name,
                "validityPeriod" to mapOf("startsOn" to null, "duration" to durationMinutes, "maximumTrips" to null),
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

    // Available: a purchase order that the caller holds, within its validity period once that has
    // started; any other is refused with 1102, which the app reads as a pass that can't pay.
    router.get("/api/pass-purchase-order-availabilities/{id}") { request ->
        val passes = request.bearerToken?.let { state.passesOf(it) }
            ?: return@get errorResponse(401, "401", "Missing or unknown bearer token")
        val id = request.pathParams["id"]
        passes.firstOrNull { it["id"] == id && validNow((it["attributes"] as Map<*, *>)["validityPeriod"] as Map<*, *>) }
            ?: return@get errorResponse(404, "1102", "Purchase order $id is not available")
        Response(200, mapOf("data" to mapOf("type" to "pass-purchase-order-availabilities", "id" to id)))
    }
}

/** Whether validity [period] (its start, if any, and its duration in minutes) has not run out. */
private fun validNow(period: Map<*, *>): Boolean = (period["startsOn"] as? String)
    ?.let { Instant.parse(it).plusSeconds(60L * (period["duration"] as Int)).isAfter(Instant.now()) } ?: true
