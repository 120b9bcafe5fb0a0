// Stand-in for the app's backend: the tariff of a vehicle, served with the vehicle's option
// (GET /api/mobility-options/{id}?include=tariff, a "tariffs" resource) and with the current
// booking of that vehicle (GET /api/bookings/current?include=tariff, a "tariff-versions" resource).
// Tariffs are the backend's billing side: no vehicle has one until a test's own call adds it (addTariff).
package backend

/** The tariff of each vehicle, by vehicle id; empty until [addTariff] is called. */
class TariffState {

    private val tariffs = mutableMapOf<String, Map<String, Any?>>()

    /**
     * Gives [vehicleId] the tariff [name]: [perMinute] (and [pausedPerMinute] while paused) in
     * [currency] from the start, and an unlock fee of [unlockFee] when it is above 0.
     */
    @Synchronized
    fun addTariff(vehicleId: String, name: String, perMinute: Double, pausedPerMinute: Double = 0.0,
                  unlockFee: Double = 0.0, currency: String = "EUR") {
        tariffs[vehicleId] = mapOf(
            "name" to name,
            "currency" to currency,
            "rates" to listOf(mapOf("activeAmount" to perMinute, "pausedAmount" to pausedPerMinute, "unit" to "minutes", "fromSeconds" to 0)),
            "fees" to listOfNotNull(unlockFee.takeIf { it > 0 }?.let { mapOf("name" to "unlock_fee", "amount" to it, "fromSeconds" to 0) })
        )
    }

    @Synchronized
    fun of(vehicleId: String): Map<String, Any?>? = tariffs[vehicleId]

    /**
     * [handler]'s answer, with the tariff of the vehicle that its resource relates to, as a [type]
     * resource, when the request asks for include=tariff and the vehicle has one.
     */
    fun including(type: String, handler: Handler): Handler = { request ->
        val response = handler(request)
        @Suppress("UNCHECKED_CAST")
        val body = response.body as? Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val data = body?.get("data") as? Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val relationships = data?.get("relationships") as? Map<String, Any?>
        val vehicleId = ((relationships?.get("vehicle") as? Map<*, *>)?.get("data") as? Map<*, *>)?.get("id") as? String
        val tariff = vehicleId?.let { of(it) }
        if (response.status != 200 || "tariff" !in request.include || body == null || data == null || tariff == null) response
        else {
            val reference = mapOf("type" to type, "id" to "tariff-$vehicleId")
            Response(200, body + mapOf(
                "data" to data + ("relationships" to relationships.orEmpty() + ("tariff" to mapOf("data" to reference))),
                "included" to (body["included"] as? List<*>).orEmpty() + (reference + ("attributes" to tariff))
            ))
        }
    }
}
