/*
 * Opens the sign-in-chooser route twice, once for each choice, because each choice finishes the
 * screen it was made on. Each click must start the matching route, which is read from the recorded
 * started intents.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.net.Uri
import android.widget.Button
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open

/** The 'sign-in-chooser' route; each choice opens its screen and the card closes. */
@RunWith(AppTestRunner::class)
class SignInChooserTest {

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
    fun choicesOpenSignInAndSignUp() {
        val app = RuntimeEnvironment.getApplication()
        val route = Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-in-chooser"))

        val first = open(route)
        first.findViewById<Button>(R.id.sign_in).performClick()
        // nextStartedActivity hands back each recorded start only once, so the second wait sees
        // the sign-up intent and not this one.
        assertEquals("galnotec://sign-in", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        assertTrue(first.isFinishing)

        // A fresh screen is needed because the first one is finishing.
        val second = open(route)
        second.findViewById<Button>(R.id.sign_up).performClick()
        assertEquals("galnotec://sign-up", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        assertTrue(second.isFinishing)
    }
}
