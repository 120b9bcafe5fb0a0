// Stand-in for the app's backend (the real one can't be had): the devices registered for push
// notifications, per account. POST /api/devices ("devices", id = the app's device id, token = its
// push token) registers the caller's device or updates its token; DELETE /api/devices/{id}
// removes it.
package backend

/** The devices of each account (device id → push token); changes only through [deviceRoutes]' requests. */
class DeviceState(private val accounts: AccountState) {

    private val devices = mutableMapOf<String, MutableMap<String, String>>()

    /** The push tokens registered for [email]'s account, by device id. */
    @Synchronized
    fun tokens(email: String): Map<String, String> =
        accounts.account(email)?.let { devices[it.id]?.toMap() }.orEmpty()

    @Synchronized
    internal fun register(accountId: String, deviceId: String, token: String) {
        devices.getOrPut(accountId) { mutableMapOf() }[deviceId] = token
    }

    @Synchronized
    internal fun unregister(accountId: String, deviceId: String): Boolean = devices[accountId]?.remove(deviceId) != null
}

fun deviceRoutes(router: Router, state: DeviceState, accounts: AccountState) {

    router.post("/api/devices") { request ->
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return@post errorResponse(401, "401", "Missing or unknown bearer token")
        val data = request.jsonBody()["data"] as? Map<*, *>
            ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        if (data["type"] != "devices") throw BadRequestException("Resource type must be \"devices\"")
        val id = data["id"] as? String ?: ""
        val token = (data["attributes"] as? Map<*, *>)?.get("token") as? String ?: ""
        if (id.isEmpty() || token.isEmpty()) return@post errorResponse(422, "422", "Missing device id or token")
        state.register(account.id, id, token)
        Response(204)
    }

    router.delete("/api/devices/{id}") { request ->
        val account = request.bearerToken?.let { accounts.byToken(it) }
            ?: return@delete errorResponse(401, "401", "Missing or unknown bearer token")
        if (state.unregister(account.id, request.pathParams.getValue("id"))) {
            Response(204)
        } else {
            errorResponse(404, "404", "No such device")
        }
    }
}
