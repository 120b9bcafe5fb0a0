/*
 * Sends an analytics button event for the vehicle report, tagged with the screen that matches the
 * current main booking state. trackEvent launches a coroutine on the injected scope. It loads the
 * main state, maps it to a TrackingScreen and hands a ButtonEvent plus the tracker to Analytics.
 * If the state load fails or the state has no screen, it only logs an error. Callers return at
 * once, and the event is sent later.
 */
package app.tracking

import analytics.Analytics
import analytics.event.ButtonEvent
import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import result.Result
import result.failure
import result.flatMap
import result.success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import tracking.Tracker

class ReportTracker(
    private val coroutineScope: CoroutineScope,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val tracker: Tracker,
) {

    /**
     * Public entry point; the string passed here becomes the ButtonEvent's view, while the screen
     * comes from the booking state.
     */
    fun trackVehicleReport() = trackEvent("Vehicle Report")

    private fun trackEvent(eventName: String) {
        // Fire-and-forget: the caller is not suspended and gets nothing back, so the only trace of
        // a failed lookup is the log line below.
        coroutineScope.launch {
            // flatMap runs toTrackingScreen only when the state load succeeded; for example, a
            // successful TripPaused state still ends in Failure here.
            when (val result = requestMainState().flatMap { it.toTrackingScreen() }) {
                is Result.Success -> {
                    // The screen is the TrackingScreen display name, e.g. TripActivated gives
                    // "Intrip".
                    Analytics.track(
                        ButtonEvent(
                            screen = result.value.name,
                            view = eventName
                        ),
                        tracker
                    )
                }
                is Result.Failure -> {
                    // Both failure causes log the same message, so the log cannot tell a failed
                    // state load from a paused trip.
                    Logger.error(TAG_ERROR_TRACKING_CENTER_BUTTON)
                }
            }
        }
    }

    // Loads the main state in the calling coroutine's scope; any failure becomes Unit
    private suspend fun CoroutineScope.requestMainState(): Result<Unit, BookingEvent> {
        // Awaiting the async block at once makes this sequential; the state is fully loaded before
        // the screen mapping starts.
        return async {
            when (val result = getMainStateUseCase.getMainState()) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(Unit)
            }
        }.await()
    }

    /**
     * As a when expression without else, it must cover every BookingEvent case, so a new state
     * needs a branch here. NotStarted, Idle and StationOptionsDetail all map to Main-Map, and
     * TripPaused is the only state with no screen.
     */
    private fun BookingEvent.toTrackingScreen(): Result<Unit, TrackingScreen> = when (this) {
        BookingEvent.NotStarted -> success(TrackingScreen.MainMapScreen)
        is BookingEvent.Idle -> success(TrackingScreen.MainMapScreen)
        is BookingEvent.RidePlanning -> success(TrackingScreen.AlvalinPlannerScreen)
        is BookingEvent.StationOptionsDetail -> success(TrackingScreen.MainMapScreen)
        is BookingEvent.MobilityOptionsDetail -> success(TrackingScreen.BookingOptionScreen)
        is BookingEvent.ReservationReady -> success(TrackingScreen.StartTripScreen)
        is BookingEvent.PreparationStarted -> success(TrackingScreen.PreparationStartedScreen)
        is BookingEvent.PreparationFinished -> success(TrackingScreen.PreparationFinishedScreen)
        is BookingEvent.TripActivated -> success(TrackingScreen.IntripScreen)
        is BookingEvent.TripPaused -> failure(Unit)
    }

    /**
     * name is the exact text sent as the event's screen value.
     */
    sealed class TrackingScreen(val name: String) {
        object MainMapScreen : TrackingScreen("Main-Map")
        object BookingOptionScreen : TrackingScreen("Booking-Option Detail")
        object StartTripScreen : TrackingScreen("Start trip")
        object IntripScreen : TrackingScreen("Intrip")
        object PreparationStartedScreen : TrackingScreen("Preparation Started")
        object PreparationFinishedScreen : TrackingScreen("Preparation Finished")
        object AlvalinPlannerScreen : TrackingScreen("Alvalin Planner form")

    }

    companion object {
        /**
         * Logged for every failed lookup in trackEvent, whatever the cause.
         */
        private const val TAG_ERROR_TRACKING_CENTER_BUTTON =
            "Error tracking center button, main state not valid"
    }
}
