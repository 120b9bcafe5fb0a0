// Stand-in for the app's backend (the real one can't be had): each account's motorcycle pairing.
// POST /api/vehicles/me/confirmation-codes ("motorcycle-confirmation-codes", vin) sends a code for a
// VIN; POST /api/vehicles/me/pairings ("pair-owners-with-motorcycle", vin + that code) pairs the
// caller with the motorcycle; DELETE /api/vehicles/me/pairings/me removes the caller's pairing.
package backend

import java.security.SecureRandom

/** The pairing of each account (by its access token); changes only through [pairingRoutes]' requests. */
class PairingState(private val accounts: AccountState) {

    private class PendingCode(val vin: String, val code: String)

    private val codes = mutableMapOf<String, PendingCode>()
    private val pairings = mutableMapOf<String, String>()
    private val random = SecureRandom()

    /** The code last sent for [email]'s pairing, as the rider would read it on the motorcycle (for tests). */
    @Synchronized
    fun sentCode(email: String): String? = accounts.account(email)?.let { codes[it.accessToken]?.code }

    /** The VIN [email]'s account is paired with, if any. */
    @Synchronized
    fun pairedVin(email: String): String? = accounts.account(email)?.let { pairings[it.accessToken] }

    @Synchronized
    internal fun sendCode(token: String, vin: String) {
        codes[token] = PendingCode(vin, (random.nextInt(900_000) + 100_000).toString())
    }

    /** Pairs when [code] is the one sent for [vin]; the code is used up either way. */
    @Synchronized
    internal fun pair(token: String, vin: String, code: String): Boolean {
        val pending = codes.remove(token) ?: return false
        if (pending.vin != vin || pending.code != code) return false
        pairings[token] = vin
        return true
    }

    @Synchronized
    internal fun unpair(token: String): Boolean = pairings.remove(token) != null
}

fun pairingRoutes(router: Router, state: PairingState) {

    router.post("/api/vehicles/me/confirmation-codes") { request ->
        val token = request.bearerToken ?: return@post errorResponse(401, "401", "Missing bearer token")
        val vin = request.pairingAttributes("motorcycle-confirmation-codes").text("vin")
        if (vin.isEmpty()) return@post errorResponse(422, "422", "Missing vin")
        state.sendCode(token, vin)
        Response(204)
    }

    router.post("/api/vehicles/me/pairings") { request ->
        val token = request.bearerToken ?: return@post errorResponse(401, "401", "Missing bearer token")
        val attributes = request.pairingAttributes("pair-owners-with-motorcycle")
        if (state.pair(token, attributes.text("vin"), attributes.text("code"))) {
            Response(204)
        } else {
            errorResponse(422, "422", "Wrong vin or code")
        }
    }

    router.delete("/api/vehicles/me/pairings/me") { request ->
        val token = request.bearerToken ?: return@delete errorResponse(401, "401", "Missing bearer token")
        if (state.unpair(token)) Response(204) else errorResponse(404, "404", "No motorcycle paired")
    }
}

private fun Request.pairingAttributes(type: String): Map<*, *> {
    val data = jsonBody()["data"] as? Map<*, *>
        ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
    if (data["type"] != type) throw BadRequestException("Resource type must be \"$type\"")
    return (data["attributes"] as? Map<*, *>).orEmpty()
}

private fun Map<*, *>.text(key: String): String = this[key] as? String ?: ""
