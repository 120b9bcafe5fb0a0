// Stand-in for the app's backend (the real one can't be had): a small HTTP server on this machine
// that the app's Retrofit layer talks to in tests and in the "start the app" run. It answers in
// the JSON:API form the app's models read; its state lives in memory and changes only through
// requests (see BackendState). Add an endpoint by adding a route in routes().
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * [dataDir] holds the data files (mobile-configuration.json, services.json) when they are not on
 * the class path; by default the system property `backend.dataDir`, else stubs/backend/backend
 * under the working directory (the project root in Maven runs).
 */
class BackendServer(dataDir: File = File(System.getProperty("backend.dataDir") ?: "stubs/backend/backend")) {

    private val state = BackendState.load(dataDir)
    /** The map's fleet, read once: the map, station and vehicle routes and bookings all serve it. */
    private val fleet = MapState.load()
    private val vehicles = VehicleState.load(fleet)
    /** The vehicles' tariffs, added by tests (TariffRoutes). */
    val tariffs = TariffState()
    private val router = Router().also { routes(it) }
    /** The accounts behind sign-up, sign-in and the e-mail codes (AccountRoutes). */
    val accounts = AccountState().also { accountRoutes(router, it) }
    /** The bookings made (CreateBookingRoutes); the trips history lists them beside its own. */
    val createdBookings = CreatedBookings().also { createBookingRoutes(router, it, accounts, vehicles) }
    /** The users' bookings: trips history, booking detail and its edits (BookingHistoryRoutes). */
    val bookings = BookingHistoryState(accounts, createdBookings, fleet) { current.reads(it) }.also { bookingHistoryRoutes(router, it) { request -> if (request.method == "GET") current.booking(request) else startTrips.command(request) } }
    /** The created bookings' activations, i.e. started trips (StartTripRoutes). */
    val startTrips = StartTripState(createdBookings, accounts)
    /** The created bookings as the app reads them: the current one and its status (CurrentBookingRoutes). */
    val current = CurrentBookings(createdBookings, startTrips, accounts, vehicles, fleet).also { current ->
        router.get("/api/bookings/current", tariffs.including("tariff-versions") { current.current(it) })
    }
    /** The issued RFID cards and the accounts they are linked to (CardRoutes). */
    val cards = CardState.load().also { cardRoutes(router, it, accounts) }
    /** Motorcycle pairings per account (PairingRoutes). */
    val pairings = PairingState(accounts).also { pairingRoutes(router, it) }
    /** The signed-in account's wallet: card, credits balance and vouchers (CheckoutRoutes). */
    val wallets = CheckoutState(accounts).also { checkoutRoutes(router, it) }
    /** The passes each account has bought, added by tests (PassRoutes). */
    val passes = PassState(accounts).also { passRoutes(router, it) }
    /** The devices registered for push notifications, per account (DeviceRoutes). */
    val devices = DeviceState(accounts).also { deviceRoutes(router, it, accounts) }
    /** The car-key sessions per account (CarKeyRoutes). */
    val carKeys = CarKeyState(accounts) { sessionResponseToken(keyServer, it, keyServerUrl) }.also { carKeyRoutes(router, it, accounts) }
    /** The car-key server: virtual keys of the started car trips, server time, ECU messages (KeyServerRoutes). */
    val keyServer = KeyServerState(createdBookings, startTrips, vehicles).also { keyServerRoutes(router, it) }
    /** Vehicle damage reports and their images (DamageRoutes). */
    val damages = DamageState(accounts, vehicles).also { damageRoutes(router, it) }
    /** The started trips' vehicles: top case openings and reported locations (TripRoutes). */
    val tripVehicles = TripVehicleState(accounts, createdBookings, startTrips).also { tripRoutes(router, it) }
    private var server: HttpServer? = null
    /** The car-key server's HTTPS listener (its client only speaks HTTPS), same routes. */
    private var keyServerListener: HttpsServer? = null

    /** Listens on the loopback address at [port] (0: any free port). */
    fun start(port: Int = 0): BackendServer {
        check(server == null) { "BackendServer already started" }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                try {
                    handle(exchange)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        keyServerListener = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(keyServerSslContext())
            createContext("/") { exchange ->
                try {
                    handle(exchange)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        return this
    }

    /** The car-key server as its client names it: `<loopback>:<port>/kaas/` (the client puts https:// before it). */
    val keyServerUrl: String
        get() {
            val address = checkNotNull(keyServerListener) { "BackendServer not started" }.address
            return "${address.address.hostAddress}:${address.port}/kaas/"
        }

    /** keyserver.p12 (password "changeit"): a self-signed certificate for 127.0.0.1; tests trust it as their trust store. */
    private fun keyServerSslContext(): SSLContext {
        val store = KeyStore.getInstance("PKCS12")
        (javaClass.getResourceAsStream("/backend/keyserver.p12") ?: File("stubs/backend/backend/keyserver.p12").inputStream())
            .use { store.load(it, KEY_STORE_PASSWORD) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, KEY_STORE_PASSWORD) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    /** `http://<loopback>:<port>/`; only once started. */
    val baseUrl: String
        get() {
            val address = checkNotNull(server) { "BackendServer not started" }.address
            val host = address.address.hostAddress.let { if (':' in it) "[$it]" else it }
            return "http://$host:${address.port}/"
        }

    fun stop() {
        server?.stop(0)
        server = null
        keyServerListener?.stop(0)
        keyServerListener = null
    }

    private fun routes(router: Router) {
        mainScreenRoutes(router)
        mapRoutes(router, fleet)
        stationRoutes(router, StationState.load(fleet), tariffs.including("tariffs", vehicleOptionHandler(vehicles)))
        router.get("/api/vehicles", vehiclesByVinHandler(vehicles))
        documentRoutes(router, state)
        profileEditRoutes(router, state)
        router.get("/api/mobile-configurations/me") {
            Response(200, mapOf("data" to state.mobileConfiguration))
        }

        router.get("/api/auth/services") {
            Response(200, mapOf("data" to state.services))
        }

        // The app names the service in the "service-id" header.
        router.get("/api/mobile-app-service-configurations/me") { request ->
            val id = request.header("service-id")
                ?: return@get errorResponse(400, "400", "Missing service-id header")
            val service = state.services.firstOrNull { it["id"] == id }
                ?: return@get errorResponse(404, ENTITY_NOT_FOUND, "Service $id not found")
            Response(200, mapOf("data" to service))
        }

        router.get("/api/profiles/me") { request ->
            val token = request.bearerToken ?: return@get unauthorized()
            val profile = state.profile(token)
                ?: return@get errorResponse(404, ENTITY_NOT_FOUND, "Profile not found")
            Response(200, profileDocument(profile, request.include, accounts.byToken(token)))
        }

        router.post("/api/profiles") { request ->
            val token = request.bearerToken ?: return@post unauthorized()
            val data = request.jsonBody()["data"] as? Map<*, *>
                ?: throw BadRequestException("Body is not a JSON:API document with \"data\"")
            if (data["type"] != "profiles") {
                return@post errorResponse(409, "409", "Resource type must be \"profiles\"")
            }
            val attributes = (data["attributes"] as? Map<*, *>).orEmpty()
                .filterKeys { it in PROFILE_ATTRIBUTES }
                .mapKeys { it.key as String }
            val profile = state.createProfile(token, attributes)
                ?: return@post errorResponse(409, "409", "Profile already exists")
            Response(201, profileDocument(profile, emptySet(), null))
        }
    }

    /**
     * A "profiles" resource; its documents and its owner's "users" resource (from [account]) are
     * included when the caller asks for them.
     */
    private fun profileDocument(
        profile: BackendState.Profile,
        include: Set<String>,
        account: AccountState.Account?
    ): Map<String, Any?> {
        val user = account?.let {
            mapOf("type" to "users", "id" to it.id, "attributes" to mapOf("email" to it.email))
        }
        val resource = mapOf(
            "type" to "profiles",
            "id" to profile.id,
            "attributes" to profile.attributes,
            "relationships" to mapOf(
                "documents" to mapOf("data" to profile.documents.map { mapOf("type" to it["type"], "id" to it["id"]) }),
                "user" to mapOf("data" to user?.let { mapOf("type" to "users", "id" to it["id"]) })
            )
        )
        val included = (if ("documents" in include) profile.documents else emptyList()) +
            listOfNotNull(user.takeIf { "user" in include })
        return mapOf("data" to resource, "included" to included)
    }

    private fun unauthorized() = errorResponse(401, "401", "Missing bearer token")

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = Request(
            method = exchange.requestMethod.uppercase(),
            path = uri.path,
            query = parseQuery(uri.rawQuery),
            headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        val response = try {
            router.route(request)
        } catch (e: BadRequestException) {
            errorResponse(400, "400", e.message ?: "Bad request")
        } catch (e: Exception) {
            errorResponse(500, "500", e.toString())
        }
        val bytes = response.body?.let { Json.write(it).toByteArray(Charsets.UTF_8) }
        if (bytes != null) exchange.responseHeaders.set("Content-Type", "application/vnd.api+json")
        exchange.sendResponseHeaders(response.status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private companion object {
        /** The attributes a client may set on its profile (CreateProfileApiModel's fields). */
        val PROFILE_ATTRIBUTES = setOf("name", "surname", "birthDate", "address")
        val KEY_STORE_PASSWORD = "changeit".toCharArray()
    }
}
