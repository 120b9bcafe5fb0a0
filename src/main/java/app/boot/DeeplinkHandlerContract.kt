/*
 * An implementer builds a UriAction from a URL or a Uri with its extras, web-view choice and
 * channel, then opens it with a Context. Newsfeed actions are opened the same way, and
 * getIntentFlags supplies the flag bits for each place an intent is built.
 */
package app.boot

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.feed.launch.NewsfeedAction
import app.feed.launch.UriAction
import com.appboy.enums.Channel

/**
 * How the marketing SDK's deeplinks are turned into actions and opened, and the intent flags that
 * each kind of opening uses ([app.deeplink2.DeeplinkHandler] is the default).
 */
interface DeeplinkHandlerContract {
    /**
     * Each constant names one place where an intent is created, so getIntentFlags can give each
     * its own flags.
     */
    enum class IntentFlagPurpose {
        NOTIFICATION_ACTION_WITH_DEEPLINK,
        NOTIFICATION_PUSH_STORY_PAGE_CLICK,
        URI_ACTION_OPEN_WITH_WEBVIEW_ACTIVITY,
        URI_ACTION_OPEN_WITH_ACTION_VIEW,
        URI_UTILS_GET_MAIN_ACTIVITY_INTENT,
        URI_ACTION_BACK_STACK_GET_ROOT_INTENT,
        URI_ACTION_BACK_STACK_ONLY_GET_TARGET_INTENT,
    }

    /**
     * Only the URL form may return null; the Uri form always yields an action.
     */
    fun createUriActionFromUrl(url: String, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction?
    fun createUriActionFromUri(uri: Uri, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction
    fun getIntentFlags(intentFlagPurpose: IntentFlagPurpose): Int
    fun handleUriAction(context: Context, uriAction: UriAction)
    fun handleNewsfeedAction(context: Context, newsfeedAction: NewsfeedAction)
}
