// Stand-in for the car-key (virtual-key) server that the car-key client's REST layer calls (ApiService), which
// can't be had here. BackendServer serves it over HTTPS (keyserver.p12, a self-signed certificate for the
// loopback address) under the URL that the session response token of POST /api/vehicles/devices names.
// Every request must carry the client's api key and its HMAC-SHA512 signature (as HmacSigningInterceptor
// makes them), else 401. Each rider gets one virtual key per car trip started and not finished: bluetooth
// name = the car's VIN, shared device = the vehicle, module type RABBIT, valid from the trip's start for a
// day, actions lock and unlock; the key is signed with the stand-in's middleware key (SHA256withECDSA over
// the fields in the order that VirtualKeyVerifier lays them out), whose public key the session token and
// GET middlewarepublickey give. ECU messages sent by the client are kept; none are waiting for it. A car's
// clock request (GET /1/syncgateway/ecumessages/rtc/sync) is answered with an ECU message for that car whose
// text, "RTC <request id> <epoch ms>", the car stand-in (stubs/lib/car/StandInCar) reads; it is not signed.
package backend

import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.Signature
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The car-key server's state: the clients' credentials (one pair per opened session), revoked keys, ECU commands. */
class KeyServerState(
    private val bookings: CreatedBookings,
    private val trips: StartTripState,
    private val vehicles: VehicleState,
) {
    class Credentials(val accountId: String, val apiKey: String, val secretKey: String)

    private val credentials = mutableMapOf<String, Credentials>()
    private val revoked = mutableSetOf<String>()
    private val ecuCommands = mutableListOf<Any?>()
    /** The signatures of the keys issued, per Bluetooth name (the car's VIN): the certificates the car accepts. */
    private val issued = mutableMapOf<String, MutableSet<String>>()
    private var rtcAnswers = 0L
    private val middleware = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    /** The middleware's public key (X.509, Base64) that verifies the virtual keys' signatures. */
    val middlewarePublicKey: String = Base64.getEncoder().encodeToString(middleware.public.encoded)

    /** A car's own key pair stands in the car (the Bluetooth stand-in); here only its public half is named. */
    private val carKeys = mutableMapOf<String, String>()

    /** The ECU commands that the clients have sent, oldest first. */
    @Synchronized
    fun ecuCommands(): List<Any?> = ecuCommands.toList()

    @Synchronized
    internal fun issue(accountId: String): Credentials =
        Credentials(accountId, UUID.randomUUID().toString(), UUID.randomUUID().toString()).also { credentials[it.apiKey] = it }

    @Synchronized
    internal fun byApiKey(apiKey: String): Credentials? = credentials[apiKey]

    @Synchronized
    internal fun revoke(id: String) = revoked.add(id)

    @Synchronized
    internal fun addEcuCommands(commands: Any?) {
        ecuCommands += commands
    }

    /** The public key of the car of [vehicleId], set by the car stand-in; a fresh one until then. */
    @Synchronized
    fun carPublicKey(vehicleId: String, publicKey: String? = null): String =
        publicKey?.also { carKeys[vehicleId] = it } ?: carKeys.getOrPut(vehicleId) {
            Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public.encoded)
        }

    /** Whether [certificate] is the signature of a virtual key issued for the car named [bluetoothName]. */
    @Synchronized
    fun issuedFor(bluetoothName: String, certificate: ByteArray): Boolean =
        issued[bluetoothName].orEmpty().contains(Base64.getEncoder().encodeToString(certificate))

    /** The key server's answer to a car's clock request: the time, for that request, as an ECU message. */
    @Synchronized
    internal fun rtcAnswer(sharedDeviceId: String, requestId: String): Map<String, Any?> = mapOf(
        "shared_device_id" to sharedDeviceId, "id" to ++rtcAnswers, "serial_number" to rtcAnswers,
        "encoded_message" to Base64.getEncoder().encodeToString("RTC $requestId ${System.currentTimeMillis()}".toByteArray()),
    )

    /** The virtual keys of [accountId]: one per car trip started and not finished, revoked ones left out. */
    @Synchronized
    internal fun keys(accountId: String): List<Map<String, Any?>> = bookings.of(accountId).mapNotNull { booking ->
        val vehicleId = booking.vehicleId ?: return@mapNotNull null
        val start = trips.activatedOn(booking.id) ?: return@mapNotNull null
        val vin = vehicles.details(vehicleId)["vin"] as? String
        val car = vehicles.resource(vehicleId)?.get("type") == "cars"
        if (trips.finishedWith(booking.id) != null || vin == null || !car) return@mapNotNull null
        val id = "vk-${booking.id}"
        if (id in revoked) return@mapNotNull null
        key(id, booking.id.toLong(), start.epochSecond, start.epochSecond + 24 * 3600, vehicleId, vin)
    }

    private fun key(id: String, serial: Long, start: Long, end: Long, vehicleId: String, vin: String): Map<String, Any?> {
        val publicKey = carPublicKey(vehicleId)
        val signed = listOf(
            id.toByteArray(), int(serial.toInt(), 4), int(start.toInt(), 4), int(end.toInt(), 4),
            vehicleId.toByteArray(), vin.toByteArray(), Base64.getDecoder().decode(publicKey),
            int(ACTIONS, 1), byteArrayOf(0), VERSION.toString().toByteArray(), int(NUMBER_OF_ACTIONS, 4),
        ).fold(ByteArray(0)) { all, part -> all + part }
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(middleware.private)
            update(signed)
            Base64.getEncoder().encodeToString(sign())
        }
        issued.getOrPut(vin) { mutableSetOf() } += signature
        return mapOf(
            "id" to id, "serial_number" to serial, "validity_start_date" to start, "validity_end_date" to end,
            "interval_start_date" to start, "interval_end_date" to end, "device_filter_key" to vin,
            "bluetooth_name" to vin, "signature_middleware" to signature, "version" to VERSION,
            "ecu_message_version" to 0, "shared_device_id" to vehicleId, "shared_device_public_key" to publicKey,
            "shared_device_module_type" to "RABBIT", "client_device_actions_allowed" to ACTIONS.toString(),
            "client_device_number_of_actions_allowed" to NUMBER_OF_ACTIONS,
            "client_device_public_key_online_flag" to false,
        )
    }

    private fun int(value: Int, length: Int) = ByteBuffer.allocate(4).putInt(value).array().copyOfRange(4 - length, 4)

    private companion object {
        /** Lock (bit 0) and unlock (bit 1). */
        const val ACTIONS = 3
        const val NUMBER_OF_ACTIONS = 0
        const val VERSION = 1L
    }
}

/**
 * The session response token that the car-key client opens its session with: "1$" and the Base64 of its JSON,
 * naming the key server at [keyServerUrl] (host:port/path/, the client puts https:// before it).
 */
fun sessionResponseToken(state: KeyServerState, accountId: String, keyServerUrl: String): String {
    val credentials = state.issue(accountId)
    val json = Json.write(
        mapOf(
            "version" to 1, "accountId" to accountId, "clientDeviceId" to UUID.randomUUID().toString(),
            "clearTextMessage" to mapOf("url" to keyServerUrl, "apiKey" to credentials.apiKey, "secretKey" to credentials.secretKey),
            "backendPublicKey" to state.middlewarePublicKey,
        )
    )
    return "1$" + Base64.getEncoder().encodeToString(json.toByteArray())
}

fun keyServerRoutes(router: Router, state: KeyServerState) {
    /** The client's credentials when the request is signed with them, else null. */
    fun signedBy(request: Request): KeyServerState.Credentials? {
        val credentials = request.header("x-kaas-apikey")?.let { state.byApiKey(it) } ?: return null
        val path = request.path.replace("/mobilevkapi", "").replace("/1/syncgateway", "")
        val host = request.header("host").orEmpty().substringBeforeLast(':').removePrefix("[").removeSuffix("]")
        val expected = Mac.getInstance("HmacSHA512").run {
            init(SecretKeySpec(credentials.secretKey.toByteArray(), "HmacSHA512"))
            Base64.getEncoder().encodeToString(doFinal("${credentials.apiKey}+${request.method}+$host+$path+${request.body}".toByteArray()))
        }
        return credentials.takeIf { request.header("x-kaas-signature") == expected }
    }

    fun signed(handler: (Request, KeyServerState.Credentials) -> Response): Handler = { request ->
        signedBy(request)?.let { handler(request, it) } ?: Response(401, mapOf("code" to 401, "message" to "Unauthorized"))
    }

    val ok = mapOf("code" to 200, "message" to "OK")
    router.get("/kaas/mobilevkapi/1/virtualkeys", signed { _, client -> Response(200, ok + ("virtualKeys" to state.keys(client.accountId))) })
    router.post("/kaas/mobilevkapi/1/virtualkeys/{id}/revoke", signed { request, _ ->
        state.revoke(request.pathParams.getValue("id"))
        Response(200, ok)
    })
    router.get("/kaas/mobilevkapi/1/servertime", signed { _, _ -> Response(200, ok + ("timestamp" to Instant.now().toString())) })
    router.get("/kaas/mobilevkapi/1/middlewarepublickey", signed { _, _ ->
        Response(200, ok + mapOf("public_key" to state.middlewarePublicKey, "public_key_signature" to ""))
    })
    router.add("PUT", "/kaas/mobilevkapi/1/clientdevices", signed { _, _ -> Response(200, ok) })
    router.get("/1/syncgateway/ecumessages/mobile", signed { _, _ -> Response(200, ok + ("ecu_message" to emptyList<Any>())) })
    router.get("/kaas/syncgateway/v1/syncgateway/ecumessages/shareddevice/{id}", signed { _, _ ->
        Response(200, ok + ("ecu_message" to emptyList<Any>()))
    })
    router.get("/1/syncgateway/ecumessages/rtc/sync", signed { request, _ ->
        val requestId = request.query["requestId"] ?: throw BadRequestException("Missing requestId")
        val device = request.query["sharedDeviceId"] ?: throw BadRequestException("Missing sharedDeviceId")
        Response(200, ok + ("ecu_message" to state.rtcAnswer(device, requestId)))
    })
    router.post("/1/syncgateway/ecumessages/mobile", signed { request, _ ->
        state.addEcuCommands(Json.parse(request.body))
        Response(200, ok)
    })
}
