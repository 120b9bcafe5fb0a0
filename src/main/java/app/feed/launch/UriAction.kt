/*
 * Launches a marketing deeplink: open picks the deeplink handler's flag purpose from
 * openInWebView, builds an ACTION_VIEW intent for the URI and starts it from the given context.
 */
package app.feed.launch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.boot.DeeplinkHandlerContract.IntentFlagPurpose
import app.deeplink2.DeeplinkHandler
import com.appboy.enums.Channel

/** The news feed opened by a deeplink: the feed screen, with the deeplink's extras. */
typealias NewsfeedAction = AppboyFeedLauncher

/**
 * Opens [uri] (a marketing deeplink) as a view intent, with [extras] and the flags that the deeplink
 * handler gives; [openInWebView] and [channel] are kept as the deeplink gave them.
 */
class UriAction(
    val uri: Uri,
    val extras: Bundle?,
    val openInWebView: Boolean,
    val channel: Channel,
) : FeedLauncher {
    override fun open(context: Context) {
        // openInWebView only changes which flags are requested; the intent stays ACTION_VIEW
        // either way.
        val purpose = if (openInWebView) IntentFlagPurpose.URI_ACTION_OPEN_WITH_WEBVIEW_ACTIVITY else IntentFlagPurpose.URI_ACTION_OPEN_WITH_ACTION_VIEW
        // setFlags replaces every flag on the intent, so any flag the start needs, for example
        // from a non-activity context, must come from getIntentFlags.
        val intent = Intent(Intent.ACTION_VIEW, uri).setFlags(DeeplinkHandler.getInstance().getIntentFlags(purpose))
        // Null extras leave the intent with none.
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}
