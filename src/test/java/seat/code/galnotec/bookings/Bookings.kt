package seat.code.galnotec.bookings

import backend.BackendServer

/** Bookings that a user made, put straight into the backend stand-in's state (booking creation is another screen's). */
object Bookings {
    private val station = mapOf("type" to "car-stations", "id" to "st-1",
        "attributes" to mapOf("name" to "Plaça Catalunya", "location" to mapOf("latitude" to 41.387, "longitude" to 2.170)))
    private val cost = mapOf("type" to "costs", "id" to "cost-1",
        "attributes" to mapOf("chargedCashAmount" to 12.5, "currency" to "EUR", "perActiveTime" to 0.25))

    /** A two-hour booking of [email] on day [day] of January 2027, at a station; its id. */
    fun add(backend: BackendServer, email: String, status: String, day: Int, withCost: Boolean = false) = backend.bookings.add(
        email,
        mapOf("status" to status, "referenceId" to "REF-000$day", "reservationStart" to "2027-01-%02dT10:00:00Z".format(day),
            "reservationEnd" to "2027-01-%02dT12:00:00Z".format(day)),
        station = station,
        cost = cost.takeIf { withCost }
    )
}
