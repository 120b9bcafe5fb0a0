/*
 * Runs the launcher so the mobile configuration is fetched and cached, then opens the drawer and
 * reads the six labels of the links list in display order. A tap on the first row must start the
 * web view route, whose encodedUrl query parameter decodes to the item's url. The drawer must then
 * close.
 */
package seat.code.galnotec.menu

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu2.MenuFragment2
import backend.BackendServer
import java.net.URLDecoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.IdResources
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.splash.view.LauncherActivity

/**
 * The remote-config menu items: after the launcher has fetched the backend's mobile
 * configuration (GET /api/mobile-configurations/me), the drawer lists its visible items with a url,
 * and an in-app one opens the web view route with its url.
 */
@RunWith(AppTestRunner::class)
class MenuLinksTest {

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
    fun menuItemsAreListedAndOpenTheirRoute() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher fetches the mobile configuration and caches it, where the menu reads it.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals("galnotec://main", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        val drawer = openDrawer()

        val list = awaitMain {
            (drawer.row(IdResources.menuContainer) as? MenuFragment2)?.view as? RecyclerView
        }
        awaitMain { list.takeIf { it.childCount == 6 } }
        // Labels are read from the attached children, which is why all six must be laid out first.
        val labels = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.menu_row_text).text.toString()
        }
        assertEquals(listOf("FAQ", "About us", "Terms and conditions", "Privacy policy", "Legal notice", "Shop"), labels)

        list.getChildAt(0).performClick()

        val next = awaitMain { shadowOf(app).nextStartedActivity }
        // The route carries the url form-encoded in its encodedUrl parameter.
        assertEquals("webview", next.data!!.host)
        assertEquals("https://example.com/faq", URLDecoder.decode(next.data!!.getQueryParameter("encodedUrl"), "UTF-8"))
        // isOpen is polled until it returns false; each call steps the closing slide.
        awaitMain { (!drawer.isOpen()).takeIf { it } }
    }
}
