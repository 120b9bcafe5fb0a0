/*
 * Keeps the main booking state in a MutableStateFlow and changes it only along allowed
 * transitions. setState sends each request through applyStateChange, which picks a rule by the
 * target state; an accepted change writes the flow, saves trip states to offline preferences, then
 * logs. reset uses the current state and the Availability reason to choose between Idle, no
 * change, or restoring a trip saved in preferences.
 */
package booking.state

import app.booking10.Availability
import app.booking10.BookingEvent
import app.booking10.BookingEvent.Idle
import app.booking10.BookingEvent.MobilityOptionsDetail
import app.booking10.BookingEvent.PreparationFinished
import app.booking10.BookingEvent.PreparationStarted
import app.booking10.BookingEvent.ReservationReady
import app.booking10.BookingEvent.RidePlanning
import app.booking10.BookingEvent.NotStarted
import app.booking10.BookingEvent.StationOptionsDetail
import app.booking10.BookingEvent.TripActivated
import app.booking10.BookingEvent.TripPaused
import app.vehicle.VehicleError
import logging.AppLogger
import app.preferences2.OfflinePreferences
import result.Result
import result.success
import app.trip.mapping.activatedToStorage
import app.trip.mapping.pausedToStorage
import app.trip.mapping.toTripState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class MainStateManagerImpl(
    private val currentStateFlow: MutableStateFlow<BookingEvent>,
    private val offlinePreferences: OfflinePreferences,
) : MainStateManager {

    override val stateFlow: StateFlow<BookingEvent> = currentStateFlow

    private fun currentState(): BookingEvent = currentStateFlow.value
    /**
     * Named no-op used in branches that leave the state unchanged.
     */
    private fun doNothing() {}

    override fun setState(
        newState: BookingEvent
    ): Result<VehicleError, BookingEvent?> {
        // A refused transition skips the whole block, so the flow, the stored trip and the log all
        // stay unchanged.
        applyStateChange(currentState(), newState) {
            currentStateFlow.value = newState
            updateOfflinePreferences(newState)
            AppLogger.log("* Main State: $newState")
        }
        // Returns the state after the attempt, so a refused change shows up as the old state; for
        // example, RidePlanning requested during TripActivated returns TripActivated.
        return success(currentState())
    }

    override fun get(): Result<VehicleError, BookingEvent> {
        return success(currentState())
    }

    /**
     * Examples: RidePlanning stays for any reason; TripPaused stays only for Unavailable;
     * ReservationReady or NotStarted always go to Idle; Idle with Unavailable tries to restore the
     * saved trip and otherwise stays Idle.
     */
    override fun reset(resetReason: Availability) {
        when (currentState()) {
            is MobilityOptionsDetail,
            is StationOptionsDetail,
            is RidePlanning -> {
                doNothing()
                AppLogger.log("* Main State: RESET NOT APPLIED")
            }

            is TripActivated,
            is TripPaused -> {
                when (resetReason) {
                    Availability.Unavailable -> {
                        doNothing()
                        AppLogger.log("* Main State: RESET NOT APPLIED")
                    }

                    Availability.Reserved,
                    Availability.Maintenance -> resetToIdle()
                }
            }

            is Idle -> {
                when (resetReason) {
                    Availability.Unavailable -> restoreOfflineState()

                    Availability.Reserved -> resetToIdle()

                    Availability.Maintenance -> resetToIdle()
                }
            }

            else -> resetToIdle()
        }
    }

    // Runs apply only when the transition from the current state to the new one is allowed.
    private fun applyStateChange(
        currentState: BookingEvent?,
        newState: BookingEvent,
        apply: () -> Unit
    ) {
        // Idle only follows option, planning or NotStarted states; NotStarted can never be set through
        // this path.
        when (newState) {
            is StationOptionsDetail,
            is MobilityOptionsDetail,
            is RidePlanning -> applyIfNotStartingState(currentState, newState, apply)

            is ReservationReady,
            is PreparationStarted,
            is PreparationFinished,
            is TripActivated,
            is TripPaused -> applyIfChanged(currentState, newState, apply)

            Idle -> applyIfStartingState(currentState, apply)
            // NotStarted is never applied.
            NotStarted -> doNothing()
        }
    }

    /**
     * Writes the flow directly, bypassing applyStateChange and updateOfflinePreferences, so a
     * saved trip survives the reset and can later be restored from Idle with reason Unavailable.
     */
    private fun resetToIdle() {
        when (currentState()) {
            Idle -> doNothing()
            else -> {
                currentStateFlow.value = Idle
                AppLogger.log("* Main State: RESET (MainState.Idle)")
            }
        }
    }

    private fun restoreOfflineState() {
        // Does nothing if no trip is stored or it cannot be converted. The restored state must
        // still pass the transition rules against the current state, and only the flow is written,
        // with no logging or re-saving.
        offlinePreferences.getMainStateTrip()?.let { stored ->
            stored.toTripState()?.let { restored ->
                applyStateChange(currentState(), restored) {
                    currentStateFlow.value = restored
                }
            }
        }
    }

    /**
     * Only trip states are saved; any other accepted state, including Idle and ReservationReady,
     * clears the stored trip.
     */
    private fun updateOfflinePreferences(newState: BookingEvent) {
        when (newState) {
            is TripActivated ->
                offlinePreferences.setMainStateTrip(newState.activatedToStorage())

            is TripPaused ->
                offlinePreferences.setMainStateTrip(newState.pausedToStorage())

            else ->
                offlinePreferences.clearMainStateTrip()
        }
    }

    /**
     * Option and planning states are accepted only from Idle or from one of themselves; from null,
     * NotStarted, or a reservation or trip state they are refused.
     */
    private fun applyIfNotStartingState(
        currentState: BookingEvent?,
        newState: BookingEvent,
        apply: () -> Unit
    ) {
        when (currentState) {
            is Idle -> apply()
            is StationOptionsDetail -> apply()
            is MobilityOptionsDetail -> apply()
            is RidePlanning -> apply()
            else ->
                when (newState) {
                    is Idle -> apply()
                    else -> doNothing()
                }
        }
    }

    private fun applyIfChanged(
        currentState: BookingEvent?,
        newState: BookingEvent,
        apply: () -> Unit
    ) {
        // Compares with equals, so setting the same trip or preparation state again is ignored,
        // with no preference rewrite and no log entry.
        if (currentState == newState) {
            doNothing()
        } else {
            apply()
        }
    }

    private fun applyIfStartingState(
        currentState: BookingEvent?,
        apply: () -> Unit
    ) {
        // Idle itself, reservation, preparation and trip states are refused here, so
        // setState(Idle) during a trip has no effect; only reset can move those states to Idle.
        when (currentState) {
            is MobilityOptionsDetail,
            is StationOptionsDetail,
            is RidePlanning,
            is NotStarted -> apply()
            else -> doNothing()
        }
    }
}
