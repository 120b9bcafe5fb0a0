/*
 * Checks the registration-completed summary for a rider whose profile has no documents. The test
 * signs in, creates a profile, opens the route directly, and checks that the warning and both step
 * titles show. It then taps Close and checks that the main route starts and the summary finishes.
 */
package seat.code.galnotec.registrationcompleted

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.BackendServer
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

/**
 * The summary on 'registration-completed' for a rider whose profile has none of the required
 * documents: the missing-documents warning shows, both steps are listed, and Close goes to main.
 */
@RunWith(AppTestRunner::class)
class RegistrationCompletedTest {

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
    fun summaryWarnsOfSkippedDocumentsAndClosesToMain() {
        Profiles.signedIn(backend, "new@example.com")
        Profiles.createProfile("New", "Rider")
        // The queue is cleared after the profile is created, so nextStartedActivity below can only
        // be what Close starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        // The route is opened directly instead of through the documents step.
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://registration-completed")))

        // The warning may show only after the profile is loaded, so this waits for it; the other
        // views are then checked right away.
        awaitMain { screen.findViewById<View>(R.id.registration_completed_warning).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.documents_step_title).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.payment_step_title).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.registration_completed_closure).visibility)

        tap(screen.findViewById(R.id.registration_completed_close))
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // Only the URI's host is compared, so any main URI with other parts still passes.
        assertEquals("main", next.data?.host)
        assertTrue(screen.isFinishing)
    }
}
