/*
 * Builds UriAction objects from url strings or parsed Uris, opens uri and newsfeed actions by
 * calling their own open method, and maps each IntentFlagPurpose to Android intent flags.
 * getInstance returns instance when it is non-null, or else one default DeeplinkHandler built with
 * the companion. createUriActionFromUrl parses the string and then calls createUriActionFromUri,
 * so a subclass that overrides the latter also changes what the former returns.
 */
package app.deeplink2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.boot.DeeplinkHandlerContract
import app.boot.DeeplinkHandlerContract.IntentFlagPurpose
import app.feed.launch.NewsfeedAction
import app.feed.launch.UriAction
import com.appboy.enums.Channel
import logging.Logger

/**
 * Creates and opens uri and newsfeed actions for deeplinks.
 */
open class DeeplinkHandler : DeeplinkHandlerContract {

    companion object {
        /**
         * Volatile makes a write to instance visible to reads on other threads without locking.
         */
        @Volatile
        private var instance: DeeplinkHandlerContract? = null
        /**
         * Built once when the companion is initialised, so every getInstance call that finds no
         * instance gets this same object.
         */
        private val noOp: DeeplinkHandlerContract = DeeplinkHandler()

        /**
         * Returns the set handler, or the default [DeeplinkHandler] when none is set.
         */
        @JvmStatic
        fun getInstance(): DeeplinkHandlerContract = instance ?: noOp
    }

    /**
     * Parses the url into a [UriAction]; returns null for a blank url or when parsing fails.
     */
    override fun createUriActionFromUrl(
        url: String, extras: Bundle?, openInWebView: Boolean, channel: Channel
    ): UriAction? {
        var result: UriAction? = null
        try {
            // isBlank is true for an empty string and for whitespace-only input such as "   ";
            // both return null without parsing.
            if (url.isBlank()) {
                Logger.log(this, Logger.Priority.E) { "createUriActionFromUrlString url was null. Returning null." }
            } else {
                // Exceptions from parsing or from an overriding createUriActionFromUri are caught
                // below, so result stays null and the caller gets null instead of a throw.
                val uri = Uri.parse(url)
                result = createUriActionFromUri(uri, extras, openInWebView, channel)
            }
        } catch (e: Exception) {
            Logger.log(this, Logger.Priority.E, e) { "createUriActionFromUrlString failed. Returning null." }
        }
        return result
    }

    /**
     * The when has no else, so it compiles only while every IntentFlagPurpose has a branch, and a
     * new purpose needs one here. Notification purposes get NO_HISTORY, so the launched activity
     * is not kept in the back stack. The back stack purposes get NEW_TASK alone.
     */
    override fun getIntentFlags(intentFlagPurpose: IntentFlagPurpose): Int {
        return when (intentFlagPurpose) {
            IntentFlagPurpose.NOTIFICATION_ACTION_WITH_DEEPLINK -> Intent.FLAG_ACTIVITY_NO_HISTORY
            IntentFlagPurpose.NOTIFICATION_PUSH_STORY_PAGE_CLICK -> Intent.FLAG_ACTIVITY_NO_HISTORY
            // NEW_TASK allows a start from a non-activity context, and CLEAR_TOP with SINGLE_TOP
            // reuses a running target activity and drops the activities above it.
            IntentFlagPurpose.URI_ACTION_OPEN_WITH_WEBVIEW_ACTIVITY -> Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            IntentFlagPurpose.URI_ACTION_OPEN_WITH_ACTION_VIEW -> Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            IntentFlagPurpose.URI_UTILS_GET_MAIN_ACTIVITY_INTENT -> Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            IntentFlagPurpose.URI_ACTION_BACK_STACK_GET_ROOT_INTENT -> Intent.FLAG_ACTIVITY_NEW_TASK
            IntentFlagPurpose.URI_ACTION_BACK_STACK_ONLY_GET_TARGET_INTENT -> Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    /**
     * Opens the uri action in the given context.
     */
    override fun handleUriAction(context: Context, uriAction: UriAction) {
        uriAction.open(context)
    }

    override fun handleNewsfeedAction(context: Context, newsfeedAction: NewsfeedAction) {
        newsfeedAction.open(context)
    }

    /**
     * Wraps the arguments in a UriAction with no checks, and createUriActionFromUrl relies on it
     * after parsing.
     */
    override fun createUriActionFromUri(
        uri: Uri, extras: Bundle?, openInWebView: Boolean, channel: Channel
    ): UriAction {
        return UriAction(uri, extras, openInWebView, channel)
    }
}
