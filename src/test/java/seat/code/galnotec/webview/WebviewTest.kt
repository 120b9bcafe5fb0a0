/*
 * Runs the app under Robolectric against a local backend that is started once for the whole class.
 * The launcher's first started intent is checked, then the drawer is opened and the first row of
 * its menu list is clicked. The activity that click starts is opened, and its WebView's last
 * loaded URL is compared with the expected page.
 */
package seat.code.galnotec.webview

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.menu2.MenuFragment2
import backend.BackendServer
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
import seat.code.galnotec.awaitMain
import seat.code.galnotec.menu.openDrawer
import seat.code.galnotec.menu.row
import seat.code.galnotec.open
import seat.code.galnotec.splash.view.LauncherActivity
import webview.R

/**
 * The drawer's FAQ item (a menu item of the backend's mobile configuration) opens the
 * 'webview' route, whose screen loads the item's url, decoded from the route's encodedUrl.
 */
@RunWith(AppTestRunner::class)
class WebviewTest {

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
    fun menuItemOpensItsPageInTheWebView() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The launcher must first start the main screen, whose drawer is used below.
        assertEquals("galnotec://main", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        val drawer = openDrawer()
        // The takeIf gives null while the fragment, its view or any of the six rows is missing, so
        // the click acts on a filled list.
        val list = awaitMain {
            ((drawer.row(IdResources.menuContainer) as? MenuFragment2)?.view as? RecyclerView)?.takeIf { it.childCount == 6 }
        }
        list.getChildAt(0).performClick()

        val screen = open(awaitMain { shadowOf(app).nextStartedActivity })

        val webView = screen.findViewById<WebView>(R.id.web_view)
        // The URL is read through the WebView's shadow, and no page is fetched.
        assertEquals("https://example.com/faq", awaitMain { shadowOf(webView).lastLoadedUrl })
    }
}
