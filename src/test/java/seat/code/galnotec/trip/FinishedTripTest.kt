/*
 * Finishes a motorcycle trip paid with a pass and checks the times the app shows against the times
 * the backend recorded. The expected strings are built with the app's own DateFormatter from the
 * backend's activation and finish instants. An older finished booking is then added, so the
 * history has two rows and their order can be checked. A new booking of the same vehicle must come
 * out ready.
 */
package seat.code.galnotec.trip

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.DecisionDialog
import backend.BackendServer
import date.format.DateFormatter
import motorcycle.sysara.ui.SysaRaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.bookings.Bookings
import seat.code.galnotec.bookings.Bookings.shownText
import seat.code.galnotec.checkout.Wallet
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import seat.code.galnotec.booking.Bookings as CreateBookings

/**
 * A trip finished in the app shows its own start and end times in the detail that opens
 * and in its trips history row, listed newest first; the vehicle and the rider are free again, so Book now books.
 */
@RunWith(AppTestRunner::class)
class FinishedTripTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun finishedTripShowsItsTimesAndTheRiderBooksAgain() {
        val (host, id) = Trips.started(backend, "moto-1", "MOTORCYCLE", "motorcycle-start-trip")
        val sheet = host.sheet<SysaRaFragment>()
        // A chosen pass lets the finish go through, instead of sending the rider to the wallet.
        backend.passes.addPass(Trips.EMAIL, "Weekly pass")
        Wallet.choosePass("Weekly pass")
        tap(sheet.binding.finishTrip)
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        // The finish starts the booking-detail route; the intent is taken from the shadow
        // application and opened by hand.
        val detail = open(awaitMain {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "booking-detail" }
        }) as FragmentActivity
        // checkNotNull fails the test if the backend recorded no time.
        fun time(instant: Instant?) = DateFormatter().formatTime(Date.from(checkNotNull(instant)))
        val start = time(backend.startTrips.activatedOn(id))
        val end = time(backend.startTrips.finishedOn(id))
        assertEquals(start, detail.shownText(R.id.textView19))
        assertEquals(end, detail.shownText(R.id.textView20))

        // Started a day before now, this booking is older than the finished trip, so with newest
        // first the trip must be row 0.
        Bookings.add(backend, Trips.EMAIL, "FINISHED", 1, start = Instant.now().minus(1, ChronoUnit.DAYS))
        val history = Bookings.openHistory()
        val row = Bookings.list(history, R.id.finishedBookings, 2).getChildAt(0)
        assertEquals(history.getString(R.string.passDates, start, end), row.findViewById<TextView>(R.id.subtitle).text.trim())

        CreateBookings.dialogTexts(CreateBookings.openCreateBooking("vehicleId=moto-1&vehicleType=MOTORCYCLE"))
        // last() picks the booking just made.
        assertEquals("READY", backend.current.status(backend.createdBookings.of(Trips.userId(backend)).last()))
    }
}
