// Stand-in for the app's backend: the wallet of the signed-in account. Its payment cards
// (GET /api/payments/cards, filter[active]=true keeps the active ones), its credits balance
// (GET /api/balances/me) and its vouchers (GET /api/users/me/vouchers). Payments are the
// backend's billing side: a wallet is empty (no card, zero credits, no vouchers) until a test's
// own call adds to it (addCard, setBalance, addVoucher); nothing is charged.
package backend

/** The wallets by account e-mail, in memory; empty until a test adds to them. */
class CheckoutState(private val accounts: AccountState) {

    private val wallets = mutableMapOf<String, MutableMap<String, Any?>>()

    private fun walletOf(email: String) = wallets.getOrPut(email.lowercase()) { mutableMapOf() }

    @Suppress("UNCHECKED_CAST")
    private fun add(email: String, list: String, item: Map<String, Any?>) {
        (walletOf(email).getOrPut(list) { mutableListOf<Map<String, Any?>>() } as MutableList<Map<String, Any?>>) += item
    }

    /**
     * Adds a payment card to [email]'s wallet: [brand] is the payment provider's brand code (1 Visa,
     * 2 Mastercard, 6 Diners ...), [number] its last digits, [expirationDate] an RFC 3339 date.
     */
    @Synchronized
    fun addCard(email: String, id: String, brand: String, number: String, expirationDate: String, active: Boolean) =
        add(email, "cards", mapOf("id" to id, "attributes" to mapOf(
            "brand" to brand, "number" to number, "expirationDate" to expirationDate, "active" to active)))

    /** Sets [email]'s credits balance, expiring at [expiresAt] (RFC 3339) or never. */
    @Synchronized
    fun setBalance(email: String, amount: Double, expiresAt: String?) {
        walletOf(email)["balance"] = mapOf("amount" to amount, "expiresAt" to expiresAt)
    }

    /** Adds a voucher to [email]'s wallet: [type] AMOUNT or PERCENT, [currency] an ISO code or null. */
    @Synchronized
    fun addVoucher(email: String, id: String, code: String, type: String, value: String, currency: String?, expirationDate: String?) =
        add(email, "vouchers", mapOf("id" to id, "attributes" to mapOf(
            "code" to code, "type" to type, "value" to value, "currency" to currency, "expirationDate" to expirationDate)))

    @Synchronized
    internal fun wallet(token: String): Map<String, Any?>? {
        val account = accounts.byToken(token) ?: return null
        return wallets[account.email.lowercase()]?.toMap() ?: emptyMap()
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
