/*
 * Logs each event at info level through its string form, prefixed with TRACKING.
 */
package app.tracking

import logging.Logger

/**
 * Records analytics events of the map screens; each event is written to the app log.
 */
class Tracker {
    fun track(event: Any) {
        Logger.info("TRACKING -> $event")
    }
}
