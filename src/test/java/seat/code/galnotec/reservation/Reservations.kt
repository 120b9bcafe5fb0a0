package seat.code.galnotec.reservation

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.awaitMain

/** The booking polling (J48) as the system runs it for the map. */
object Reservations {
    /** Runs the booking polling service once the map has asked for it, as the system would. */
    fun startedPolling(): ServiceController<BookingPollingService> {
        val intent = awaitMain {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
                ?.takeIf { it.component?.className == BookingPollingService::class.java.name }
        }
        return Robolectric.buildService(BookingPollingService::class.java, intent).create().startCommand(0, 1)
    }
}
