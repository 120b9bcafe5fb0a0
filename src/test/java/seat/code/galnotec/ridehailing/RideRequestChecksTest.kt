/*
 * Two checks on the ride request form that Rides.openForm opens with both stops picked. Clearing
 * the drop-off stop must bring back its placeholder label and disable Book, and tapping Book with
 * no account signed in must start the sign-in chooser. Each test first waits for Book to be
 * enabled, so the form is complete before the action under test.
 */
package seat.code.galnotec.ridehailing

import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** Checks: Book without a drop-off stop can't be pressed; signed out, it leads to the sign-in chooser. */
@RunWith(AppTestRunner::class)
class RideRequestChecksTest {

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
    fun clearingTheDropOffStopDisablesBook() {
        Profiles.signedIn(backend, "rider@example.com")
        val form = Rides.openForm().binding
        awaitMain { form.bookNow.takeIf { it.isEnabled } }

        tap(form.dropoffClear)

        // The label and Book's enabled state are awaited in one condition, since they may update
        // at different moments.
        awaitMain { form.dropOffStop.text.toString().takeIf { it == "Drop-off stop" && !form.bookNow.isEnabled } }
        // The drop-off field itself must also be disabled once it has been cleared.
        assertFalse(form.dropOffStop.isEnabled)
    }

    @Test
    fun signedOutBookOpensTheSignInChooser() {
        // Unlike the test above, no account is signed in before the form opens.
        val form = Rides.openForm().binding
        awaitMain { form.bookNow.takeIf { it.isEnabled } }

        tap(form.bookNow)

        // The started activity is matched by its link host, so an unrelated start queued earlier
        // is skipped and awaitMain keeps looking.
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "sign-in-chooser" } }
    }
}
