/*
 * Signs a rider in, selects the motorcycle on the map and presses Book now, which must first start
 * the trip onboarding deep link. The test opens that screen, pages from the first title through
 * four next taps to the last page, and starts the trip, which must return to the main route. A
 * second press on the same Book now must then start a create-booking link for moto-1, so
 * onboarding isn't asked again in that run.
 */
package seat.code.galnotec.onboarding

import android.widget.TextView
import backend.BackendServer
import detailsheet.view.MotorcycleDetailSheetView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.DEVICE
import seat.code.galnotec.map.MOTORCYCLE
import seat.code.galnotec.map.googleMap
import seat.code.galnotec.map.placeDevice
import seat.code.galnotec.map.sheet
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.tapUntilSelected
import seat.code.galnotec.map.userServices
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles

/**
 * A new rider's Book now on the map's motorcycle (model code "125") opens its onboarding
 * pages; once through them, without "skip next time", the next Book now books. Its own JVM: the
 * onboarding requisite is one instance in the app's container.
 */
@RunWith(AppTestRunner::class)
class MotorcycleOnboardingTest {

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
    fun newRiderBooksAMotorcycleAfterItsOnboarding() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Profiles.signedIn(backend, "ada@example.com")
        placeDevice(DEVICE)
        userServices().refreshUserServices()
        val host = showMainMap()
        host.googleMap().tapUntilSelected(MOTORCYCLE)
        val bookNow = host.sheet<MotorcycleDetailSheetView>().binding.bookNow
        // nextStartedActivity takes one intent off the queue per call, so this loop empties
        // whatever earlier steps started. The next read then returns only Book now's intent.
        while (app.nextStartedActivity != null) Unit

        tap(bookNow)
        val link = awaitMain { app.nextStartedActivity }
        assertEquals("galnotec://trip-onboarding", link.dataString)
        val screen = open(link)
        // Re-reads the title view on each call, so it reflects the current page.
        fun title() = screen.findViewById<TextView>(R.id.onboarding_title).text.toString()
        awaitMain { title().takeIf { it == "Begin your journey" } }
        // Four next taps go from the first page to the last, where the start-trip button is then
        // tapped.
        repeat(4) { tap(screen.findViewById(R.id.onboarding_next)) }
        assertEquals("Parking area", title())
        tap(screen.findViewById(R.id.onboarding_start_trip))
        assertEquals("galnotec://main", awaitMain { app.nextStartedActivity }.dataString)

        tap(bookNow)
        val next = awaitMain { app.nextStartedActivity }.dataString
        // The link is passed as the assertion message, so a failure shows what was actually
        // started.
        assertTrue(next, next.startsWith("galnotec://create-booking?vehicleId=moto-1"))
    }
}
