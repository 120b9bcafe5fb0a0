/*
 * Drives the web page screen through its WebViewClient. The page is opened through its deep link,
 * with the target URL encoded into the query. The client's callbacks are then called by hand.
 * Effects are read from the SwipeRefreshLayout, from the shadow web view's loaded URL and reload
 * count, and from the intents the shadow application records.
 */
package seat.code.galnotec.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import java.net.URLEncoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import webview.R

/**
 * The web page screen opened on its route: the loader while a page loads, a failed load
 * ends it and a pull reloads the page; tel:/callto: links open the dialler, mailto: links the mail
 * app, and other links stay in the web view.
 */
@RunWith(AppTestRunner::class)
class WebviewPageTest {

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

    private fun openPage(url: String): Activity {
        // The URL is encoded twice: URLEncoder applies form encoding, then Uri.encode escapes that
        // again for the query, so "a b" becomes "a+b" and then "a%2Bb". The screen must undo both
        // for the loaded URL to match.
        val encoded = URLEncoder.encode(url, "UTF-8")
        return open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://webview?encodedUrl=${Uri.encode(encoded)}")))
    }

    private val Activity.webView: WebView get() = findViewById(R.id.web_view)

    @Test
    fun failedLoadEndsTheLoaderAndAPullReloads() {
        val screen = openPage("https://example.com/help?q=a b")
        val webView = screen.webView
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The loaded URL must equal the one given, space included.
        assertEquals("https://example.com/help?q=a b", awaitMain { shadowOf(webView).lastLoadedUrl })
        val client = shadowOf(webView).webViewClient

        client.onPageStarted(webView, "https://example.com/help", null)
        assertTrue(refresh.isRefreshing)
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/help")
        assertFalse(refresh.isRefreshing)

        // The pull gesture needs a touch screen; the layout calls its refresh listener as it would.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A count of exactly one shows that the pull reloads the page once.
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun phoneLinksOpenTheDiallerAndMailLinksTheMailApp() {
        val app = RuntimeEnvironment.getApplication()
        val screen = openPage("https://example.com/contact")
        val webView = screen.webView
        // awaitMain waits until the screen has set its client.
        val client = awaitMain { shadowOf(webView).webViewClient }

        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+34900111222"))
        assertEquals("tel:+34900111222", shadowOf(app).nextStartedActivity.dataString)
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "callto:+34900333444"))
        // A callto: link opens the dialler with the same number under tel:.
        assertEquals("tel:+34900333444", shadowOf(app).nextStartedActivity.dataString)

        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.com"))
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:help@example.com", mail.dataString)

        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/other"))
    }
}
