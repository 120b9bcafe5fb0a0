package app.sysara.presentation

import app.booking10.BookingEvent

class BicycleSysaRaPresenter{
    /**
     * Set local state to be PAUSED
     */
    inner class SetPausedStateCoroutine(private val booking: ActiveBooking) {
        /**
         * Arguments are positional, so these five booking fields must stay in the order the
         * TripPaused constructor declares.
         */
        suspend operator fun invoke() = getSetMainStateUseCase()(BookingEvent.TripPaused(
            booking.id,
            booking.vehicleId,
            booking.vehicleType,
            booking.creationTime,
            booking.referenceId))
    }

    /**
     * Set local state to be ACTIVATED
     */
    inner class SetActivatedStateCoroutine(private val booking: ActiveBooking) {
        suspend operator fun invoke() = getSetMainStateUseCase()(BookingEvent.TripActivated(
            booking.id,
            booking.vehicleId,
            booking.vehicleType,
            booking.creationTime,
            booking.referenceId))
    }

    /**
     * Handle a state change: an activated or paused trip is shown, any other state hides the view
     */
    inner class StateChangeHandler {
        fun onStateChanged(state: BookingEvent) {
            // Only TripActivated and TripPaused keep the view visible; every other event type
            // hides it.
            when (state) {
                is BookingEvent.TripActivated -> showActivatedStateAsync(state)
                is BookingEvent.TripPaused -> showPausedStateAsync(state)
                else -> hideView()
            }
        }
    }

    /**
     * State is not processed by this view. Hide the view until further action
     */
    inner class StateResetHandler {
        fun onStateIgnored(state: BookingEvent) {
            // The event's contents are not read; every ignored state hides the view.
            hideView()
        }
    }

    /**
     * Handle any action on the view
     */
    inner class StateAction(private val action: TripAction) {
        fun runAction() {
            // Only the action's booking is passed on; no other field of the action is read.
            finishTripAsync(action.booking)
        }
    }
}
