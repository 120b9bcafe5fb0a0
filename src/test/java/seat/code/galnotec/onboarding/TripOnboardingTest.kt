/*
 * Drives the trip-onboarding flow through the app's navigator, using one backend started for the
 * whole class. Each test signs a different user in and sets the main booking state. It then either
 * follows the create-booking link or opens the onboarding route directly, and reads which
 * activities get started. The first test needs its steps in this order: the onboarding must finish
 * with skip checked before the second follow can go straight to create-booking. The second test
 * sets no chosen vehicle and checks that the onboarding returns to main at once.
 */
package seat.code.galnotec.onboarding

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.booking10.BookingEvent
import app.booking10.LocationKind
import app.booking10.VehicleType
import app.deeplink.CreateVehicleBookingDeeplink
import backend.BackendServer
import navigation.NavigationHelper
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
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.starttrip.StartTrips

/**
 * Booking a bicycle first shows its trip onboarding (the create-booking link's requisite); its
 * pages lead to "skip next time" and the main screen, and the next booking link opens at once.
 */
@RunWith(AppTestRunner::class)
class TripOnboardingTest {

    /**
     * One backend serves both tests, so each test signs in with its own email.
     */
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
    fun onboardingBeforeTheFirstBookingAndSkipKept() {
        val app = RuntimeEnvironment.getApplication()
        // Sends the bicycle's create-booking link through the navigator and returns the intent it
        // started. It is called twice, and the second result shows whether the skip choice was
        // kept.
        fun follow(): Intent {
            NavigationHelper.getNavigator()(app, CreateVehicleBookingDeeplink("bike-1", VehicleType.BICYCLE))
            return awaitMain { shadowOf(app).nextStartedActivity }
        }
        Profiles.signedIn(backend, "ada@example.com")
        // With bike-1 chosen in the main state, the onboarding stays open. The second test covers
        // the NotStarted case, where it does not.
        StartTrips.mainState().setState(BookingEvent.MobilityOptionsDetail("vo-3", LocationKind.VEHICLE, "bike-1", VehicleType.BICYCLE, 41.38, 2.17))

        val link = follow()
        assertEquals("galnotec://trip-onboarding", link.dataString)
        val screen = open(link)
        fun title() = screen.findViewById<TextView>(R.id.onboarding_title).text.toString()
        // Waits for the first page's title. Two Next taps then reach the page where Next is hidden
        // and the start button takes its place.
        awaitMain { title().takeIf { it == "Check the bike" } }
        tap(screen.findViewById(R.id.onboarding_next))
        tap(screen.findViewById(R.id.onboarding_next))
        assertEquals("Park it well", title())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.onboarding_next).visibility)
        // Checking skip before Start is what lets the later follow open create-booking directly.
        screen.findViewById<CheckBox>(R.id.onboarding_skip_next_time).isChecked = true
        tap(screen.findViewById(R.id.onboarding_start_trip))

        assertEquals("galnotec://main", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        // The second follow runs only after the onboarding screen is finishing, so the skip choice
        // has already been handled by then.
        awaitMain { screen.isFinishing.takeIf { it } }
        val next = follow().dataString
        // startsWith allows further query parameters after vehicleId. The message argument prints
        // the actual link if the check fails.
        assertTrue(next, next.startsWith("galnotec://create-booking?vehicleId=bike-1"))
    }

    @Test
    fun withTheVehicleNoLongerChosenTheOnboardingGoesBackToMain() {
        val app = RuntimeEnvironment.getApplication()
        Profiles.signedIn(backend, "bea@example.com")
        StartTrips.mainState().setState(BookingEvent.NotStarted)

        // Opened straight from its URI, with no booking link followed first.
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://trip-onboarding")))
        assertEquals("galnotec://main", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        awaitMain { screen.isFinishing.takeIf { it } }
    }
}
