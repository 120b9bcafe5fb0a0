/*
 * Wraps the inflated web page layout so the fragment reaches its close button, pull-to-refresh
 * container and WebView as typed fields; inflate creates the layout and passes it to bind, which
 * finds each view by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of the web page layout (R.layout.fragment_webview) that WebviewFragment binds.
 */
class WebviewBinding private constructor(
    private val rootView: View,
    val close: ImageButton,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val webView: WebView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebviewBinding {
            val root = inflater.inflate(R.layout.fragment_webview, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById takes each view's type from the constructor parameter it fills, so the
         * arguments must keep this order.
         */
        fun bind(root: View) = WebviewBinding(
            root,
            root.findViewById(R.id.close),
            root.findViewById(R.id.swipe_refresh_layout),
            root.findViewById(R.id.web_view),
        )
    }
}
