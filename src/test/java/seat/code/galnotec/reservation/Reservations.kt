package seat.code.galnotec.reservation

import android.view.View
import app.map.MainMapFragment
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.userServices
import seat.code.galnotec.profile.Profiles

/** The booking polling (J48) as the system runs it for the map, and a booking made from the map. */
object Reservations {
    /** Signs [email] in, opens the map with its booking polling running and books [query] (create-booking's). */
    fun bookFromMap(backend: BackendServer, email: String, query: String): MainMapFragment {
        Profiles.signedIn(backend, email)
        userServices().refreshUserServices()
        val host = showMainMap()
        startedPolling()
        Bookings.dialogTexts(Bookings.openCreateBooking(query))
        return host
    }

    /** Whether the bottom sheet [sheet] is hidden. */
    fun hidden(sheet: View) = BottomSheetBehavior.from(sheet).state == BottomSheetBehavior.STATE_HIDDEN

    /** Runs the booking polling service once the map has asked for it, as the system would. */
    fun startedPolling(): ServiceController<BookingPollingService> {
        val intent = awaitMain {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
                ?.takeIf { it.component?.className == BookingPollingService::class.java.name }
        }
        return Robolectric.buildService(BookingPollingService::class.java, intent).create().startCommand(0, 1)
    }
}
