/*
 * Sends a button-tap analytics event for the user-location control, labelled with the screen the
 * app is showing. The current BookingEvent is fetched inside the given coroutine scope, mapped to
 * a TrackedScreen and handed to the tracker. If the main state can't be loaded, no event is sent
 * and an error is logged instead.
 */
package app.tracking

import analytics.event.ButtonEvent
import tracking.Tracker
import tracking.track
import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import logging.AppLogger
import app.vehicle.VehicleError
import result.Result
import result.asSuccess
import result.flatMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LocationPresenterTracker(
    private val coroutineScope: CoroutineScope,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val tracker: Tracker
) {

    fun trackCenterMap() {
        // Returns at once; the lookup and the tracking run later inside coroutineScope.
        coroutineScope.launch {
            // For example, a TripPaused state becomes PAUSED_SCREEN and sends a ButtonEvent with
            // screen "Paused" and view "User Location".
            getMainState()
                .flatMap(::mapLocationToScreen)
                .fold(
                    failure = {
                        // Only a failed main state lookup reaches here, because
                        // mapLocationToScreen never returns a failure.
                        AppLogger.error("Error tracking center button, main state not valid")
                    },
                    success = { screen: TrackedScreen ->
                        track(
                            ButtonEvent(
                                screen = screen.screenName,
                                view = "User Location"
                            ),
                            tracker
                        )
                    }
                )
        }
    }

    /**
     * Always returns success; any booking event not listed, including ones added later, is tracked
     * as MAIN_MAP.
     */
    private fun mapLocationToScreen(bookingEvent: BookingEvent): Result<Unit, TrackedScreen> =
        when (bookingEvent) {
            is BookingEvent.StationOptionsDetail ->
                TrackedScreen.STATION_OPTION_SCREEN.asSuccess()
            is BookingEvent.RidePlanning ->
                TrackedScreen.RIDE_PLANNER.asSuccess()
            is BookingEvent.PreparationStarted ->
                TrackedScreen.PREPARATION_STARTED.asSuccess()
            is BookingEvent.PreparationFinished ->
                TrackedScreen.PREPARATION_FINISHED.asSuccess()
            is BookingEvent.ReservationReady ->
                TrackedScreen.START_TRIP_SCREEN.asSuccess()
            is BookingEvent.TripActivated ->
                TrackedScreen.IN_TRIP_SCREEN.asSuccess()
            is BookingEvent.TripPaused ->
                TrackedScreen.PAUSED_SCREEN.asSuccess()
            else ->
                TrackedScreen.MAIN_MAP.asSuccess()
        }

    /**
     * screenName is the label sent as the event's screen, so changing it changes what analytics
     * records for that screen.
     */
    enum class TrackedScreen(val screenName: String) {
        MAIN_MAP("Main-Map"),
        STATION_OPTION_SCREEN("Station-Option Detail"),
        START_TRIP_SCREEN("Start trip"),
        IN_TRIP_SCREEN("Intrip"),
        PAUSED_SCREEN("Paused"),
        PREPARATION_STARTED("Preparation Started"),
        PREPARATION_FINISHED("Preparation Finished"),
        RIDE_PLANNER("Alvalin Planner form")
    }

    /**
     * Called from inside launch, so the receiver is that coroutine's scope; async followed at once
     * by await suspends the caller until the use case returns.
     */
    private suspend fun CoroutineScope.getMainState(): Result<VehicleError, BookingEvent> =
        async { getMainStateUseCase.getMainState() }
            .await()

    companion object
}
