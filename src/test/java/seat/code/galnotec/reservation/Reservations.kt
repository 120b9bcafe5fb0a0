/*
 * Shared steps for the reservation tests. bookFromMap signs an account in, refreshes its user
 * services, shows the map, waits for the map to ask for the booking polling service and runs it,
 * then books through the create-booking screen. assertCancelThenStartTrip builds on that: a
 * caller-supplied lambda finds the sheet for one vehicle type, and the test cancels through the
 * decision dialog and checks that the backend recorded the cancellation. It then books again and
 * starts the trip through the route the sheet opens. Polling must be started after showMainMap,
 * because startedPolling only picks up a start request that the map has already made.
 */
package seat.code.galnotec.reservation

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.booking10.BookingEvent
import app.dialog.DecisionDialog
import org.junit.Assert.assertEquals
import app.map.MainMapFragment
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.mainState
import seat.code.galnotec.open
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.userServices
import seat.code.galnotec.profile.Profiles

/** The booking polling as the system runs it for the map, and a booking made from the map. */
object Reservations {
    /** Signs [email] in, opens the map with its booking polling running and books [query] (create-booking's). */
    fun bookFromMap(backend: BackendServer, email: String, query: String): MainMapFragment {
        Profiles.signedIn(backend, email)
        userServices().refreshUserServices()
        val host = showMainMap()
        // Polling is started before booking so that the booking, once the backend creates it, is
        // polled and reaches the map's state. startedPolling waits up to 30 seconds for the map's
        // start request.
        startedPolling()
        Bookings.dialogTexts(Bookings.openCreateBooking(query))
        return host
    }

    /** Whether the bottom sheet [sheet] is hidden. */
    fun hidden(sheet: View) = BottomSheetBehavior.from(sheet).state == BottomSheetBehavior.STATE_HIDDEN

    /** Runs the booking polling service once the map has asked for it (the map loads first), as the system would. */
    fun startedPolling(): ServiceController<BookingPollingService> {
        // awaitMain re-runs the block until it returns non-null. nextStartedService removes one
        // queued start on each call, so services started earlier by something else are used up and
        // skipped rather than matched.
        val intent = awaitMain(30_000) {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
                ?.takeIf { it.component?.className == BookingPollingService::class.java.name }
        }
        // create() and then startCommand(0, 1) run onCreate and then onStartCommand with flags 0
        // and start id 1, in the order the system uses. The controller is returned so callers can
        // drive later lifecycle steps.
        return Robolectric.buildService(BookingPollingService::class.java, intent).create().startCommand(0, 1)
    }

    /** A reservation sheet: the fragment, its bottom sheet, its Cancel and its Start trip. */
    class Sheet(val fragment: Fragment, val sheet: View, val cancel: View, val start: View)

    /**
     * For one vehicle type, from the map after booking [query]: Cancel on the reservation sheet
     * that the polled booking brings leaves no current booking and the map browsing; booked again,
     * Start trip opens [route] and the trip starts.
     */
    fun assertCancelThenStartTrip(backend: BackendServer, query: String, route: String, shown: (MainMapFragment) -> Sheet) {
        val host = bookFromMap(backend, "ada@example.com", query)
        val sheet = shown(host)
        awaitMain { sheet.takeIf { !hidden(it.sheet) } }

        tap(sheet.cancel)
        /**
         * Pressing the dialog's second button is what leads to the idle state and the CANCELED
         * status checked below.
         */
        Profiles.dialog(sheet.fragment, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        /**
         * Both the Idle state and the hidden sheet are awaited together, since either one could be
         * seen before the other.
         */
        awaitMain { mainState().takeIf { it == BookingEvent.Idle && hidden(sheet.sheet) } }
        val account = checkNotNull(backend.accounts.account("ada@example.com"))
        /**
         * single() fails if the account has no created booking or more than one, so exactly one
         * booking must exist at this point.
         */
        assertEquals("CANCELED", backend.current.status(backend.createdBookings.of(account.id).single()))

        /**
         * The same account books a second time, and the Sheet from the first round is reused, so
         * the map must bring back the same sheet views.
         */
        Bookings.dialogTexts(Bookings.openCreateBooking(query))
        /**
         * Start trip is tapped only once it is enabled, because a tap on a disabled view does
         * nothing.
         */
        awaitMain { sheet.start.takeIf { it.isEnabled && !hidden(sheet.sheet) } }
        tap(sheet.start)
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == route } }
        open(next)
        awaitMain { mainState() as? BookingEvent.TripActivated }
    }
}
