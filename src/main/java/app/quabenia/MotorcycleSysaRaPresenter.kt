package app.quabenia

import app.booking10.BookingEvent
import app.booking10.BookingEvent.TripActivated
import app.booking10.BookingEvent.TripPaused
import app.booking11.ActiveBooking

class MotorcycleSysaRaPresenter {
    private fun setMainStateToPaused(
        activeBooking: ActiveBooking
    ) {
        // Copies every field of the active booking into the paused event unchanged.
        getSetMainStateUseCase()(TripPaused(
            bookingId = activeBooking.bookingId,
            vehicleId = activeBooking.vehicleId,
            vehicleType = activeBooking.vehicleType,
            creationTime = activeBooking.creationTime,
            referenceId = activeBooking.referenceId
        ))
    }

    private fun setMainStateToActivated(
        activeBooking: ActiveBooking
    ) {
        // Same field copy as the paused case, so both events describe one booking.
        getSetMainStateUseCase()(TripActivated(
            bookingId = activeBooking.bookingId,
            vehicleId = activeBooking.vehicleId,
            vehicleType = activeBooking.vehicleType,
            creationTime = activeBooking.creationTime,
            referenceId = activeBooking.referenceId
        ))
    }

    private inner class StateObserver : (BookingEvent) -> Unit {
        override operator fun invoke(
            event: BookingEvent
        ) {
            // Any event other than activated or paused hides the sheet.
            when(event) {
                is TripActivated -> showActivatedStateAsync(event)
                is TripPaused -> showPausedStateAsync(event)
                else -> hide()
            }
        }
    }

    /**
     * Ignores the event and always hides the sheet.
     */
    private inner class FallbackStateObserver : (BookingEvent) -> Unit {
        override operator fun invoke(
            ignoredState: BookingEvent
        ) {
            hide()
        }
    }

    private inner class StateUpdateAction(
        private val aggregate: FinishBookingResultAggregate
    ) : () -> Unit {
        override operator fun invoke() {
            // Finishes the trip for the booking held by the aggregate given at construction.
            finishTripFromBooking(aggregate.activeBooking)
        }
    }
}
