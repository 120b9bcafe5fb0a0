/*
 * Logs events through Logger.info, with one overload for each event type.
 */
package tracking

import logging.Logger

/**
 * Records analytics events; each event is written to the app log.
 */
class Tracker {
    fun track(event: TrackingEvent) {
        Logger.info("TRACKING -> $event")
    }

    fun track(event: analytics.event.TrackingEvent) {
        // Logs the event's class name and its params.
        Logger.info("TRACKING -> ${event::class.simpleName} ${event.params}")
    }
}
