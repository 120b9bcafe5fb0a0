/*
 * Passes any object to the Tracker unchanged; ScreenView is one such event.
 */
package app.analytics

import app.tracking.Tracker

object Analytics {
    fun track(event: Any, tracker: Tracker) {
        tracker.track(event)
    }
}

/** A screen was shown. */
data class ScreenView(val screen: String)
