/*
 * Helpers that drive the app to a ready booking and then through its start-trip deep links.
 * readyBooking opens main and starts the booking polling, keeping its controller in polling so
 * that tests can stop it later, and then books through the create-booking route. Results are read
 * from the main state manager resolved from the app's DI, whose state flow the polling moves from
 * ReservationReady to TripActivated. activateElsewhere bypasses the app and posts a command to the
 * backend with the account's token.
 */
package seat.code.galnotec.starttrip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.booking10.BookingEvent
import app.booking10.VehicleType
import appdi.appDi
import backend.BackendServer
import booking.state.MainStateManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.kodein.di.direct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.kodein.di.instance
import org.robolectric.android.controller.ServiceController
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.main.openMain
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.reservation.Reservations

/** A booking made through the create-booking route, ready as the booking polling reads it, and the start-trip routes. */
object StartTrips {
    /**
     * Books [vehicleId] through the create-booking route for [email] with the map open, whose booking
     * polling then brings the main state to the booking's ready reservation; the booking's id.
     */
    fun readyBooking(backend: BackendServer, email: String, vehicleId: String, type: VehicleType): String {
        openMain()
        // Kept so that callers can destroy the service; readyBooking must run before polling is
        // read, or the lateinit access throws.
        polling = Reservations.startedPolling()
        Bookings.dialogTexts(Bookings.openCreateBooking("vehicleId=$vehicleId&vehicleType=$type"))
        // The safe cast yields null until the state is ReservationReady, which keeps awaitMain
        // retrying.
        val ready = awaitMain { mainState().stateFlow.value as? BookingEvent.ReservationReady }
        assertEquals(type, ready.vehicleType)
        return ready.bookingId
    }

    /** The polling service that [readyBooking] runs. */
    lateinit var polling: ServiceController<BookingPollingService>

    fun mainState(): MainStateManager = appDi().direct.instance()

    /**
     * For one vehicle type: with [vehicleId]'s booking ready, [route] activates it at the backend,
     * the screen closes and the polled booking starts the trip.
     */
    fun assertStartTripActivates(backend: BackendServer, vehicleId: String, type: VehicleType, route: String) {
        Profiles.signedIn(backend, "ada@example.com")
        val id = readyBooking(backend, "ada@example.com", vehicleId, type)

        val screen = openStartTrip(route)

        // takeIf turns false into null, so the wait lasts until the screen is finishing.
        awaitMain { screen.isFinishing.takeIf { it } }
        assertNotNull(backend.startTrips.activatedOn(id))
        awaitMain { mainState().stateFlow.value as? BookingEvent.TripActivated }
    }

    fun openStartTrip(route: String): Activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://$route")))

    /** Starts booking [id] (or sends its [command]) at the backend directly, as another device of the account would; the answer's status. */
    fun activateElsewhere(backend: BackendServer, email: String, id: String, command: String = "activate"): Int {
        val token = checkNotNull(backend.accounts.account(email)).accessToken
        // The command becomes the prefix of the type: the default gives
        // "activate-booking-commands", and "pause" would give "pause-booking-commands".
        val body = """{"data":{"type":"$command-booking-commands"}}"""
        // The call runs synchronously; use closes the response, and only its status code is
        // returned.
        return OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "api/bookings/$id/commands")
            .header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/vnd.api+json".toMediaType())).build()).execute().use { it.code }
    }
}
