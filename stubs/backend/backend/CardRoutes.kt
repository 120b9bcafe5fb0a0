// Stand-in for the app's backend: the users' RFID cards. GET /api/users/me/cards lists the caller's
// cards, POST links one and DELETE unlinks the caller's cards. The issued card numbers are read once
// from rfid-cards.json beside this file; which account holds which card changes only through requests.
package backend

import java.io.File

/** The issued cards and the account each linked one belongs to. */
class CardState(private val issued: Set<String>) {

    /** Card number -> id of the account it is linked to. */
    private val linked = mutableMapOf<String, String>()

    @Synchronized
    fun cards(accountId: String): List<String> = linked.filterValues { it == accountId }.keys.toList()

    /** Links [number] to [accountId]; the error code when the card is unknown or already linked, else null. */
    @Synchronized
    internal fun link(accountId: String, number: String): String? = when {
        number !in issued -> CARD_UNKNOWN
        number in linked -> CARD_ALREADY_LINKED
        else -> null.also { linked[number] = accountId }
    }

    /** Unlinks the account's cards; false when it had none. */
    @Synchronized
    internal fun unlink(accountId: String): Boolean = linked.values.removeAll { it == accountId }

    companion object {
        const val CARDS_FILE = "rfid-cards.json"

        /** [dataDir] as for BackendServer: `backend.dataDir`, else stubs/backend/backend under the working directory. */
        fun load(dataDir: File = File(System.getProperty("backend.dataDir") ?: "stubs/backend/backend")): CardState {
            val text = CardState::class.java.getResource(CARDS_FILE)?.readText()
                ?: File(dataDir, CARDS_FILE).takeIf { it.isFile }?.readText()
                ?: error("Backend data file $CARDS_FILE not found on the class path nor in ${dataDir.absolutePath}")
            val data = (Json.parse(text) as Map<*, *>)["data"] as List<*>
            return CardState(data.map { it.toString() }.toSet())
        }
    }
}

fun cardRoutes(router: Router, state: CardState, accounts: AccountState) {
    fun account(request: Request) = request.bearerToken?.let { accounts.byToken(it) }

    fun cardsDocument(accountId: String) = mapOf("data" to mapOf(
        "type" to "user-rfid-card", "id" to accountId,
        "attributes" to mapOf("cardNumbers" to state.cards(accountId))
    ))

    router.get("/api/users/me/cards") { request ->
        val account = account(request) ?: return@get errorResponse(401, "401", "Not signed in")
        Response(200, cardsDocument(account.id))
    }

    // Body: a "user-rfid-card" resource with the "cardNumber" attribute.
    router.post("/api/users/me/cards") { request ->
        val account = account(request) ?: return@post errorResponse(401, "401", "Not signed in")
        val data = request.jsonBody()["data"] as? Map<*, *>
            ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        if (data["type"] != "user-rfid-card") throw BadRequestException("Resource type must be \"user-rfid-card\"")
        val number = (data["attributes"] as? Map<*, *>)?.get("cardNumber") as? String ?: ""
        when (state.link(account.id, number)) {
            CARD_UNKNOWN -> errorResponse(404, CARD_UNKNOWN, "Card $number not found")
            CARD_ALREADY_LINKED -> errorResponse(409, CARD_ALREADY_LINKED, "Card $number is already linked")
            else -> Response(201, cardsDocument(account.id))
        }
    }

    router.delete("/api/users/me/cards") { request ->
        val account = account(request) ?: return@delete errorResponse(401, "401", "Not signed in")
        if (state.unlink(account.id)) Response(204) else errorResponse(404, NO_CARD_LINKED, "No card linked")
    }
}

// The backend's card error codes (as the app's CardRepository reads them).
private const val NO_CARD_LINKED = "196"
private const val CARD_UNKNOWN = "197"
private const val CARD_ALREADY_LINKED = "198"
