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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.kodein.di.instance
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles

/** A booking made through the create-booking route, made ready, and the start-trip routes. */
object StartTrips {
    /**
     * Books [vehicleId] through the create-booking route for [email] and sets the main state to its
     * ready reservation, as the booking's state updates do; the booking's id.
     */
    fun readyBooking(backend: BackendServer, email: String, vehicleId: String, type: VehicleType): String {
        Bookings.dialogTexts(Bookings.openCreateBooking("vehicleId=$vehicleId&vehicleType=$type"))
        val account = checkNotNull(backend.accounts.account(email))
        val booking = backend.createdBookings.of(account.id).single { it.vehicleId == vehicleId }
        val expiration = System.currentTimeMillis() + 15 * 60_000
        mainState().setState(BookingEvent.ReservationReady(booking.id, vehicleId, type, expiration, "R-${booking.id}", null, null))
        return booking.id
    }

    fun mainState(): MainStateManager = appDi().direct.instance()

    /**
     * J30 for one vehicle type: with [vehicleId]'s booking ready, [route] activates it at the backend,
     * the trip starts and the screen closes.
     */
    fun assertStartTripActivates(backend: BackendServer, vehicleId: String, type: VehicleType, route: String) {
        Profiles.signedIn(backend, "ada@example.com")
        val id = readyBooking(backend, "ada@example.com", vehicleId, type)

        val screen = openStartTrip(route)

        awaitMain { screen.isFinishing.takeIf { it } }
        assertNotNull(backend.startTrips.activatedOn(id))
        assertTrue(mainState().stateFlow.value is BookingEvent.TripActivated)
    }

    fun openStartTrip(route: String): Activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://$route")))

    /** Starts booking [id] at the backend directly, as another device of the account would; the answer's status. */
    fun activateElsewhere(backend: BackendServer, email: String, id: String): Int {
        val token = checkNotNull(backend.accounts.account(email)).accessToken
        val body = """{"data":{"type":"activate-booking-commands"}}"""
        return OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "api/bookings/$id/commands")
            .header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/vnd.api+json".toMediaType())).build()).execute().use { it.code }
    }
}
