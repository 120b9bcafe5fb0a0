// Stand-in for the app's backend (the real one can't be had): the car-key session of each account.
// POST /api/vehicles/devices ("devices", token = the car-key client's session request token)
// answers with a session response token, which the client opens its session with (KeyServerRoutes makes it).
package backend

/** The car-key sessions of each account (request token → response token); changes only through [carKeyRoutes]' requests. */
class CarKeyState(private val accounts: AccountState, private val responseToken: (accountId: String) -> String) {

    private val sessions = mutableMapOf<String, MutableMap<String, String>>()

    /** The session request tokens that [email]'s account has been answered for, with their response tokens. */
    @Synchronized
    fun sessions(email: String): Map<String, String> =
        accounts.account(email)?.let { sessions[it.id]?.toMap() }.orEmpty()

    @Synchronized
    internal fun open(accountId: String, requestToken: String): String =
        responseToken(accountId).also { sessions.getOrPut(accountId) { mutableMapOf() }[requestToken] = it }
}

fun carKeyRoutes(router: Router, state: CarKeyState, accounts: AccountState) {

    router.post("/api/vehicles/devices") { request ->
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return@post errorResponse(401, "401", "Missing or unknown bearer token")
        val data = request.jsonBody()["data"] as? Map<*, *>
            ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        if (data["type"] != "devices") throw BadRequestException("Resource type must be \"devices\"")
        val token = (data["attributes"] as? Map<*, *>)?.get("token") as? String ?: ""
        if (token.isEmpty()) return@post errorResponse(422, "422", "Missing session request token")
        val session = state.open(account.id, token)
        Response(201, mapOf("data" to mapOf("type" to "devices", "id" to account.id, "attributes" to mapOf("token" to session))))
    }
}
