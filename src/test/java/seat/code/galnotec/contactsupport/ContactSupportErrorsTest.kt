/*
 * Checks the contact support screen with no one signed in. The launcher runs first, then the
 * drawer row opens the screen. Only the Call method is listed, and its tap starts the dialler
 * link. The toolbar's close button finishes the activity.
 */
package seat.code.galnotec.contactsupport

import app.contactsupport.R
import androidx.appcompat.widget.Toolbar
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.contactsupport.ContactSupport.labels
import seat.code.galnotec.contactsupport.ContactSupport.tapRow
import seat.code.galnotec.splash.view.LauncherActivity

/**
 * Without a profile: signed out, the profile request fails, so the support form (which needs
 * the user's e-mail and id) is left out and only Call is offered; the toolbar's close leaves.
 */
@RunWith(AppTestRunner::class)
class ContactSupportErrorsTest {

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
    fun withoutAProfileOnlyThePhoneIsOffered() {
        // Runs the launcher without a stored session. Its started intent is taken off the record
        // here so that openFromDrawer sees only the intent its own tap starts.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val screen = ContactSupport.openFromDrawer()
        val list = ContactSupport.rows(screen, 1)

        assertEquals(listOf("Call"), list.labels())
        assertEquals("tel:+34900100200", list.tapRow(0).dataString)

        val toolbar = screen.findViewById<Toolbar>(R.id.contact_support_toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).single { it.contentDescription == "Close" }.performClick()
        // takeIf turns false into null, so awaitMain keeps waiting until the activity is
        // finishing.
        assertTrue(awaitMain { screen.isFinishing.takeIf { it } })
    }
}
