/*
 * Activity that opens the web page fragment with the url taken from its launching link.
 */
package seat.code.emobility.webview.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.webview.ui.WebviewFragment
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Hosts the web page fragment; the link (`webview?encodedUrl=`) carries the page's url
 * form-encoded, and it is decoded the same way here.
 */
class WebviewActivity : BaseActivity() {

    /**
     * With no data or no encodedUrl parameter, null is passed on; URLDecoder turns plus signs into
     * spaces, so "a+b" becomes "a b".
     */
    override fun createFragment(): Fragment = WebviewFragment.newInstance(
        intent?.data?.getQueryParameter("encodedUrl")?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) }
    )
}
