package app.feed.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import logging.Logger
import com.appboy.enums.Channel
import com.appboy.ui.activities.AppboyFeedActivity

/**
 * Set up to launch an [AppboyFeedActivity].
 *
 * @param extras Bundle extras to be used in opening the [AppboyFeedActivity].
 * @param channel Appboy feed channel.
 */
open class AppboyFeedLauncher(
    private val extras: Bundle?,
    private val channel: Channel
) : FeedLauncher {

    /**
     * Failures are logged and swallowed, so callers get no signal when the feed cannot open.
     */
    override fun open(context: Context) {
        try {
            // The activity is named directly, so the intent needs no matching filter.
            val intent = Intent(context, AppboyFeedActivity::class.java)
            // A null extras bundle just opens the feed with no extras.
            if (extras != null) {
                intent.putExtras(extras)
            }
            // Starting from a non-Activity context without a new-task flag throws, and the catch
            // below logs that case.
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.log(this, Logger.Priority.E, e, false) {
                "AppboyFeedActivity was not opened successfully."
            }
        }
    }
}
