package app.feed.launch

import android.content.Context

/**
 * An interface which exposes necessary logic for the underlying implementation of a FeedLauncher.
 */
interface FeedLauncher {

    /**
     * Opens the feed.
     */
    fun open(context: Context)
}
