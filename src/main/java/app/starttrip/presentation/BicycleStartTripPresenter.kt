/*
 * Drives a start-trip screen that, on first attach, watches the main state stream and then
 * activates the reserved booking. onViewAttached reads the current main state through
 * getActiveBooking, passes its booking id to activateBooking, and turns the outcome into a view
 * call. The isActivating flag is shared by that flow and the stream collector in
 * subscribeToMainState, and it decides whether state changes still close the view. Failures from
 * both steps become the private ActivationFailure cases.
 */
package app.starttrip.presentation

import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.flow.collectBicycle
import activationmodel.ActivateMotorcycleError
import activation.ActivateBookingUseCase
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import result.Result
import result.asFailure
import result.asSuccess
class BicycleStartTripPresenter(
    private val activateBookingUseCase: ActivateBookingUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase
) : LifecyclePresenter<BicycleStartTripPresenter.BicycleStartTripView>() {

    interface BicycleStartTripView : BaseView {
        fun close()
        fun showActivationError()
        fun showBookingAlreadyActive()
    }

    private sealed class ActivationFailure {
        object AlreadyActiveFailure : ActivationFailure()

        /**
         * Main state could not be read or is not ReservationReady
         */
        object InvalidStateFailure : ActivationFailure()

        object UnknownFailure : ActivationFailure()
    }

    // True after a failed activation; main state changes then no longer close the view.
    private var isActivating = false

    override fun onViewAttached(firstTime: Boolean) {
        launchInMainScope {
            // Re-attaching skips everything, so the subscription and the activation happen only on
            // the first attach.
            if (!firstTime) return@launchInMainScope

            // The subscription starts before activation so the view can close on a state change.
            // Until a failure sets the flag, any state other than ReservationReady, or a state of a
            // non-bicycle booking, closes the view.
            subscribeToMainState()

            // A failed state read skips activation entirely and becomes InvalidStateFailure, so it
            // shows the generic activation error.
            when (val activeBooking = getActiveBooking()) {
                is Result.Success -> activateBooking(activeBooking.value.bookingId)
                is Result.Failure -> Result.Failure(ActivationFailure.InvalidStateFailure)
            }
                .fold(
                    success = { isActivating = false },
                    failure = { error ->
                        isActivating = true
                        Logger.error("Error activating booking $error")
                        when (error) {
                            // Only AlreadyActiveFailure gets its own message. InvalidStateFailure
                            // and UnknownFailure both fall through to showActivationError, and a
                            // null view gets no call.
                            ActivationFailure.AlreadyActiveFailure -> view?.showBookingAlreadyActive()
                            else -> view?.showActivationError()
                        }
                    }
                )
        }
    }

    /**
     * Succeeds only when the main state read succeeds and the state is ReservationReady. Any other
     * state, or a failed read, yields Unit as the error, so the cause is dropped. The caller uses
     * only bookingId.
     */
    private suspend fun getActiveBooking(): Result<Unit, ActiveBooking> = await {
        when (val result = getMainStateUseCase.getMainState()) {
            is Result.Success -> {
                val state = result.value
                when (state) {
                    is BookingEvent.ReservationReady ->
                        ActiveBooking(
                            bookingId = state.bookingId,
                            vehicleId = state.vehicleId,
                            expirationTime = state.expirationTime,
                        )
                            .asSuccess()
                    else -> Unit.asFailure()
                }
            }

            is Result.Failure -> Unit.asFailure()
        }
    }

    /**
     * Runs in the background. Only AlreadyActive (the expired reservation) keeps its identity; every other activation
     * error becomes UnknownFailure.
     */
    private suspend fun activateBooking(bookingId: String): Result<ActivationFailure, Unit> =
        await {
            // Success is rewrapped so its error type becomes ActivationFailure, and the failure
            // branch applies the mapping described above.
            when (val result = activateBookingUseCase.execute(bookingId)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> {
                    val failure = when (result.error) {
                        ActivateMotorcycleError.AlreadyActive -> ActivationFailure.AlreadyActiveFailure
                        else -> ActivationFailure.UnknownFailure
                    }
                    Result.Failure(failure)
                }
            }
        }

    private fun subscribeToMainState() {
        perform {
            // Both callbacks read isActivating when each state arrives. Once a failure sets it,
            // later states leave the view open. After a success resets it to false, any state
            // other than ReservationReady closes the view.
            getMainStateStreamUseCase.stateFlow().collectBicycle(
                onBicycle = { state ->
                    if (state !is BookingEvent.ReservationReady && !isActivating) {
                        closeView()
                    }
                },
                onOther = { if (!isActivating) closeView() }
            )
        }
    }

    private fun closeView() {
        view?.close()
    }

    /**
     * Unlike the stream path, this public close ignores isActivating, so the view can still be
     * closed after a failed activation.
     */
    fun closeScreen() = view?.close()

    /**
     * Holds the ReservationReady fields copied in getActiveBooking.
     */
    private data class ActiveBooking(
        val bookingId: String,
        val vehicleId: String,
        val expirationTime: Long,
    )
}
