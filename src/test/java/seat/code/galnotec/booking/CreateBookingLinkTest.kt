/*
 * Calls the app navigator with a CreateBookingDeeplink and reads the intent it starts. Signed out,
 * the target must be the sign-in chooser, with no second screen and no active booking. After
 * sign-in the same call must open the create-booking route for the two stations.
 */
package seat.code.galnotec.booking

import app.deeplink.CreateBookingDeeplink
import backend.BackendServer
import navigation.NavigationHelper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles

/**
 * The create-booking link through the navigator: its sign-in requisite sends a signed-out rider to the
 * sign-in chooser, and nothing is booked; once signed in, the link opens.
 */
@RunWith(AppTestRunner::class)
class CreateBookingLinkTest {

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
    fun signedOutRiderLandsOnTheSignInChooserAndSignedInOnTheBooking() {
        val app = RuntimeEnvironment.getApplication()
        // The navigator only records the intent it starts, so follow returns that intent's data
        // string.
        fun follow(): String {
            NavigationHelper.getNavigator()(app, CreateBookingDeeplink("st-1", "st-2", 1, 0L, emptyList()))
            return awaitMain { shadowOf(app).nextStartedActivity }.dataString
        }

        assertEquals("galnotec://sign-in-chooser", follow())
        // The navigator started the chooser alone, with nothing queued behind it.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(backend.createdBookings.active().isEmpty())

        Profiles.signedIn(backend, "ada@example.com")
        val next = follow()
        // Checked with startsWith, because more query parameters follow the two station ids; next
        // is the failure message.
        assertTrue(next, next.startsWith("galnotec://create-booking?stationId=st-1&destinationStationId=st-2"))
    }
}
