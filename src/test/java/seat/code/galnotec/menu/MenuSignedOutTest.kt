/*
 * With no session saved, checks the signed-out drawer. Its account container must hold a
 * LoginFragment, not a ProfileFragment, and a click on that row's view must start the sign-in
 * chooser route and close the drawer. A second test reads the version label. Both tests share one
 * backend for the class, and each opens its own drawer.
 */
package seat.code.galnotec.menu

import android.widget.TextView
import app.menu2.LoginFragment
import app.menu2.ProfileFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.IdResources
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

/**
 * Signed out: the drawer shows the Login row, whose tap closes the drawer and opens the sign-in chooser,
 * and the app's version from the manifest.
 */
@RunWith(AppTestRunner::class)
class MenuSignedOutTest {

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
    fun loginRowOpensTheSignInChooser() {
        val app = RuntimeEnvironment.getApplication()
        val drawer = openDrawer()

        val login = awaitMain { drawer.row(IdResources.accountContainer) as? LoginFragment }
        assertTrue(drawer.row(IdResources.accountContainer) !is ProfileFragment)
        // The click goes to the row fragment's root view.
        login.requireView().performClick()

        val next = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals("galnotec://sign-in-chooser", next.dataString)
        // The drawer must close after the tap; isOpen steps its slide on each poll.
        awaitMain { (!drawer.isOpen()).takeIf { it } }
    }

    @Test
    fun drawerShowsTheAppVersion() {
        val drawer = openDrawer()
        assertEquals("Version 0.1", drawer.requireView().findViewById<TextView>(IdResources.appVersion).text.toString())
    }
}
