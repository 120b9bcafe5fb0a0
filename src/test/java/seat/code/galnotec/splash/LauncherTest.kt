/*
 * Starts the launcher with nobody signed in and checks that it hands off to the main screen link
 * with the task cleared, then finishes itself.
 */
package seat.code.galnotec.splash

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import seat.code.galnotec.AppTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.splash.view.LauncherActivity

@RunWith(AppTestRunner::class)
class LauncherTest {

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
    fun signedOutUserPassesToMain() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

        val next = awaitMain { shadowOf(app).nextStartedActivity }

        assertEquals("galnotec://main", next.dataString)
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks only that flag, so other flags on the
        // intent cannot fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The launcher must be finishing so that it is not left under the main screen.
        assertTrue(launcher.isFinishing)
    }
}
