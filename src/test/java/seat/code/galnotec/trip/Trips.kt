/*
 * Helpers that start a trip the way a rider would and read the result back. started signs in the
 * fixed account, shows the map and starts the booking polling, keeping its controller in polling.
 * It then books through the create-booking route, waits for ReservationReady, opens the start-trip
 * route and waits for TripActivated. command posts a booking command straight to the backend,
 * while state and userId read the app's main state and the backend account's id.
 */
package seat.code.galnotec.trip

import app.booking10.BookingEvent
import app.map.MainMapFragment
import backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.android.controller.ServiceController
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.userServices
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips

/** A trip started from the map as a rider starts it: booked, ready, then the vehicle type's start-trip route. */
object Trips {
    /**
     * Every helper here works on this one account.
     */
    const val EMAIL = "ada@example.com"

    /** The map and the started booking's id. */
    fun started(backend: BackendServer, vehicleId: String, type: String, route: String): Pair<MainMapFragment, String> {
        Profiles.signedIn(backend, EMAIL)
        userServices().refreshUserServices()
        val host = showMainMap()
        polling = Reservations.startedPolling()
        Bookings.dialogTexts(Bookings.openCreateBooking("vehicleId=$vehicleId&vehicleType=$type"))
        // The ready reservation's booking id is taken before the route is opened, since the state
        // then moves on.
        val id = awaitMain { state() as? BookingEvent.ReservationReady }.bookingId
        StartTrips.openStartTrip(route)
        awaitMain { state() as? BookingEvent.TripActivated }
        return host to id
    }

    /** The booking polling that [started] runs. */
    lateinit var polling: ServiceController<BookingPollingService>

    /** Sends [type] for booking [id] at the backend directly, as another device of the account would; the answer's status. */
    fun command(backend: BackendServer, id: String, type: String): Int {
        val token = checkNotNull(backend.accounts.account(EMAIL)).accessToken
        // Unlike StartTrips.activateElsewhere, the type is sent whole, as in
        // "pause-booking-commands".
        return OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "api/bookings/$id/commands")
            .header("Authorization", "Bearer $token")
            .post("{\"data\":{\"type\":\"$type\"}}".toRequestBody("application/vnd.api+json".toMediaType())).build()).execute().use { it.code }
    }

    fun state(): BookingEvent = StartTrips.mainState().stateFlow.value

    fun userId(backend: BackendServer): String = checkNotNull(backend.accounts.account(EMAIL)).id
}
