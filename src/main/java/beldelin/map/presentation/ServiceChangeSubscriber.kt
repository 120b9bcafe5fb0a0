package beldelin.map.presentation

import app.booking10.BookingEvent
import app.ext.noOpBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ServiceChangeSubscriber(
    private val presenter: BeldeLinMapPresenter,
) {
    /**
     * collectLatest cancels handling of the previous service selection when a newer one arrives,
     * so only the latest selection reloads options.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        with(presenter) {
            callGetSelectedUserServiceStreamUseCase
                .observe()
                .collectLatest {
                    // The booking state is read once per service change rather than observed, so a
                    // later state change alone does not reload options.
                    val mainState = callGetMainStateStreamUseCase.stateFlow().value
                    when {
                        // Idle is the no-booking state the booking polling resets to, shown on
                        // the map like NotStarted.
                        mainState == BookingEvent.Idle ||
                            mainState == BookingEvent.NotStarted ||
                            mainState is BookingEvent.MobilityOptionsDetail ||
                            mainState is BookingEvent.StationOptionsDetail ||
                            mainState is BookingEvent.RidePlanning ||
                            mainState is BookingEvent.PreparationFinished ||
                            mainState is BookingEvent.PreparationStarted ||
                            mainState is BookingEvent.ReservationReady -> {
                            callHandleMobilityOptions(presenter)
                        }
                        // During a trip, a service change does not reload the options; a state
                        // matching neither branch does nothing.
                        mainState is BookingEvent.TripActivated || mainState is BookingEvent.TripPaused -> noOpBinding(presenter)
                    }
                }
        }
}
