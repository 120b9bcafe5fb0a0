// Stand-in for the app's backend (the real one can't be had): accounts, sign-in and the e-mail
// codes. POST /api/users creates an unconfirmed account and "sends" it a code (kept in memory);
// POST /api/auth/commands runs the auth commands that the app's auth models send, told apart by the
// JSON:API type of their body; DELETE /api/users/me deletes the caller's account (its RFID cards
// are served by CardRoutes).
// The access token handed out is the account's identity: the profile endpoints key on it.
package backend

import java.security.SecureRandom

/** The accounts that sign-up created; changes only through [accountRoutes]' requests. */
class AccountState {

    class Account(
        val id: String,
        val email: String,
        var password: String,
        val accessToken: String,
        var confirmed: Boolean = false,
        /** The last e-mail code sent (sign-up confirmation or password recovery), null once used. */
        var code: String? = null
    )

    private val accounts = mutableMapOf<String, Account>()
    private val refreshTokens = mutableMapOf<String, Account>()
    private val random = SecureRandom()
    private var lastId = 0

    /** The code last sent to [email], as the user would read it in the mail (for tests). */
    @Synchronized
    fun sentCode(email: String): String? = accounts[email.lowercase()]?.code

    @Synchronized
    internal fun account(email: String): Account? = accounts[email.lowercase()]

    @Synchronized
    internal fun byToken(token: String): Account? = accounts.values.firstOrNull { it.accessToken == token }

    @Synchronized
    internal fun byRefreshToken(token: String): Account? = refreshTokens[token]

    /** Null when the e-mail already has an account. */
    @Synchronized
    internal fun create(email: String, password: String): Account? {
        if (email.lowercase() in accounts) return null
        lastId += 1
        val account = Account(lastId.toString(), email, password, token())
        account.code = code()
        accounts[email.lowercase()] = account
        return account
    }

    @Synchronized
    internal fun sendCode(account: Account) {
        account.code = code()
    }

    @Synchronized
    internal fun newRefreshToken(account: Account): String = token().also { refreshTokens[it] = account }

    @Synchronized
    internal fun signOut(account: Account) {
        refreshTokens.values.removeAll { it === account }
    }

    @Synchronized
    internal fun delete(account: Account) {
        signOut(account)
        accounts.remove(account.email.lowercase())
    }

    private fun token(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun code(): String = (random.nextInt(900_000) + 100_000).toString()
}

fun accountRoutes(router: Router, state: AccountState) {

    router.post("/api/users") { request ->
        val data = request.data("users")
        val attributes = data.attributes()
        val email = attributes.string("email")
        val password = attributes.string("password")
        when {
            !EMAIL.matches(email) -> errorResponse(422, USERS_INVALID_EMAIL, "Invalid e-mail")
            !strong(password) -> errorResponse(422, USERS_INVALID_PASSWORD, "Weak password")
            attributes["termsAndConditionsAccepted"] != true || attributes["privacyAccepted"] != true ->
                errorResponse(422, UNPROCESSABLE_ENTITY, "Terms and privacy policy must be accepted")
            else -> {
                val account = state.create(email, password)
                    ?: return@post errorResponse(409, CONFLICT, "E-mail already registered")
                Response(201, mapOf("data" to mapOf("type" to "users", "id" to account.id)))
            }
        }
    }

    router.post("/api/auth/commands") { request ->
        val data = request.jsonBody()["data"] as? Map<*, *>
            ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
        val attributes = data.attributes()
        when (data["type"]) {
            "sign-in" -> {
                val account = state.account(attributes.string("email"))
                    ?: return@post errorResponse(404, USERS_EMAIL_NOT_EXISTS, "No account for this e-mail")
                when {
                    account.password != attributes.string("password") ->
                        errorResponse(401, USERS_INVALID_CREDENTIALS, "Wrong e-mail or password")
                    !account.confirmed -> errorResponse(403, USERS_USER_NOT_CONFIRMED, "E-mail not confirmed")
                    else -> Response(200, mapOf("data" to mapOf(
                        "type" to "sign-in",
                        "id" to account.id,
                        "attributes" to mapOf(
                            "accessToken" to account.accessToken,
                            "refreshToken" to state.newRefreshToken(account)
                        )
                    )))
                }
            }
            "refresh-token" -> {
                val account = state.byRefreshToken(attributes.string("refreshToken"))
                    ?: return@post errorResponse(401, USERS_INVALID_CREDENTIALS, "Unknown refresh token")
                Response(200, mapOf("data" to mapOf(
                    "type" to "refresh-token", "id" to account.id,
                    "attributes" to mapOf("accessToken" to account.accessToken)
                )))
            }
            "sign-out" -> {
                val account = request.bearerToken?.let { state.byToken(it) }
                    ?: return@post errorResponse(401, "401", "Not signed in")
                state.signOut(account)
                Response(204)
            }
            "confirm-sign-up" -> {
                val account = state.account(attributes.string("email"))
                    ?: return@post errorResponse(404, USERS_EMAIL_NOT_EXISTS, "No account for this e-mail")
                if (account.code == null || account.code != attributes.string("confirmationCode")) {
                    return@post errorResponse(422, USERS_MISMATCH_CONFIRMATION_CODE, "Wrong code")
                }
                account.confirmed = true
                account.code = null
                Response(204)
            }
            "resend-sign-up-code" -> {
                val account = state.account(attributes.string("email"))
                    ?: return@post errorResponse(404, USERS_EMAIL_NOT_EXISTS, "No account for this e-mail")
                state.sendCode(account)
                Response(204)
            }
            "forgot-password" -> {
                val account = state.account(attributes.string("email"))
                    ?: return@post errorResponse(404, USERS_EMAIL_NOT_EXISTS, "No account for this e-mail")
                state.sendCode(account)
                Response(204)
            }
            "confirm-forgotten-password" -> {
                val account = state.account(attributes.string("email"))
                    ?: return@post errorResponse(404, USERS_EMAIL_NOT_EXISTS, "No account for this e-mail")
                val password = attributes.string("password")
                when {
                    account.code == null || account.code != attributes.string("confirmationCode") ->
                        errorResponse(422, USERS_MISMATCH_CONFIRMATION_CODE, "Wrong code")
                    !strong(password) -> errorResponse(422, USERS_INVALID_PASSWORD, "Weak password")
                    else -> {
                        account.password = password
                        account.code = null
                        // Only the owner of the mailbox could read the code.
                        account.confirmed = true
                        Response(204)
                    }
                }
            }
            else -> errorResponse(422, UNPROCESSABLE_ENTITY, "Unknown command ${data["type"]}")
        }
    }

    router.delete("/api/users/me") { request ->
        val account = request.bearerToken?.let { state.byToken(it) }
            ?: return@delete errorResponse(401, "401", "Not signed in")
        state.delete(account)
        Response(204)
    }
}

private fun Request.data(type: String): Map<*, *> {
    val data = jsonBody()["data"] as? Map<*, *>
        ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
    if (data["type"] != type) throw BadRequestException("Resource type must be \"$type\"")
    return data
}

private fun Map<*, *>.attributes(): Map<*, *> = (this["attributes"] as? Map<*, *>).orEmpty()

private fun Map<*, *>.string(key: String): String = this[key] as? String ?: ""

/** 8 to 36 characters with a digit, a lower-case and an upper-case letter. */
private fun strong(password: String) = password.length in 8..36 &&
    password.any { it.isDigit() } && password.any { it.isLowerCase() } && password.any { it.isUpperCase() }

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

// The backend's error codes (the app's ErrorCodes).
private const val USERS_INVALID_CREDENTIALS = "103"
private const val USERS_USER_NOT_CONFIRMED = "104"
private const val USERS_INVALID_EMAIL = "117"
private const val USERS_EMAIL_NOT_EXISTS = "128"
private const val USERS_MISMATCH_CONFIRMATION_CODE = "129"
private const val USERS_INVALID_PASSWORD = "137"
private const val CONFLICT = "1000"
private const val UNPROCESSABLE_ENTITY = "1001"
