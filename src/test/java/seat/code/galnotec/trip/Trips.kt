package seat.code.galnotec.trip

import app.booking10.BookingEvent
import app.map.MainMapFragment
import backend.BackendServer
import seat.code.galnotec.awaitMain
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips

/** A trip started from the map as a rider starts it: booked, ready, then the vehicle type's start-trip route (J30). */
object Trips {
    const val EMAIL = "ada@example.com"

    /** The map and the started booking's id. */
    fun started(backend: BackendServer, vehicleId: String, type: String, route: String): Pair<MainMapFragment, String> {
        val host = Reservations.bookFromMap(backend, EMAIL, "vehicleId=$vehicleId&vehicleType=$type")
        val id = awaitMain { state() as? BookingEvent.ReservationReady }.bookingId
        StartTrips.openStartTrip(route)
        awaitMain { state() as? BookingEvent.TripActivated }
        return host to id
    }

    fun state(): BookingEvent = StartTrips.mainState().stateFlow.value

    fun userId(backend: BackendServer): String = checkNotNull(backend.accounts.account(EMAIL)).id
}
