// Stand-in for the app's backend: the wallet of the signed-in account (J38). Its payment cards
// (GET /api/payments/cards, filter[active]=true keeps the active ones), its credits balance
// (GET /api/balances/me) and its vouchers (GET /api/users/me/vouchers), read from
// checkout-wallets.json by the account's e-mail; an account not listed there has an empty wallet.
package backend

import java.io.File

/** The wallets by account e-mail, as checkout-wallets.json holds them; read only. */
class CheckoutState(private val accounts: AccountState, private val wallets: Map<String, Map<String, Any?>>) {

    internal fun wallet(token: String): Map<String, Any?>? {
        val account = accounts.byToken(token) ?: return null
        return wallets[account.email.lowercase()] ?: emptyMap()
    }

    companion object {
        private const val WALLETS_FILE = "checkout-wallets.json"

        @Suppress("UNCHECKED_CAST")
        fun load(
            accounts: AccountState,
            dataDir: File = File(System.getProperty("backend.dataDir") ?: "stubs/backend/backend")
        ): CheckoutState {
            val text = CheckoutState::class.java.getResource(WALLETS_FILE)?.readText()
                ?: File(dataDir, WALLETS_FILE).takeIf { it.isFile }?.readText()
                ?: error("Backend data file $WALLETS_FILE not found on the class path nor in ${dataDir.absolutePath}")
            val data = (Json.parse(text) as Map<*, *>)["data"] as Map<*, *>
            val wallets = (data["wallets"] as Map<String, Map<String, Any?>>).mapKeys { it.key.lowercase() }
            return CheckoutState(accounts, wallets)
        }
    }
}

fun checkoutRoutes(router: Router, state: CheckoutState) {

    router.get("/api/payments/cards") { request ->
        val wallet = request.bearerToken?.let { state.wallet(it) }
            ?: return@get errorResponse(401, "401", "Missing or unknown bearer token")
        val activeOnly = request.query["filter[active]"] == "true"
        val cards = wallet.list("cards").filter { !activeOnly || (it["attributes"] as Map<*, *>)["active"] == true }
        Response(200, mapOf("data" to cards.map { it + ("type" to "cards") }))
    }

    router.get("/api/balances/me") { request ->
        val wallet = request.bearerToken?.let { state.wallet(it) }
            ?: return@get errorResponse(401, "401", "Missing or unknown bearer token")
        val balance = wallet["balance"] as? Map<*, *> ?: mapOf("amount" to 0.0, "expiresAt" to null)
        Response(200, mapOf("data" to mapOf("type" to "giracoin-balance", "id" to "me", "attributes" to balance)))
    }

    router.get("/api/users/me/vouchers") { request ->
        val wallet = request.bearerToken?.let { state.wallet(it) }
            ?: return@get errorResponse(401, "401", "Missing or unknown bearer token")
        Response(200, mapOf("data" to wallet.list("vouchers").map { it + ("type" to "user-vouchers") }))
    }
}

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.list(name: String) = (this[name] as? List<Map<String, Any?>>).orEmpty()
