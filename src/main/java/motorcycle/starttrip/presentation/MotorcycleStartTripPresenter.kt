/*
 * Activates a reserved motorcycle booking once its start-trip view attaches, and keeps that view
 * open only while the booking stays ready. On attach, the presenter starts watching the main state
 * stream. It then reads the current state once, tracks a countdown event and calls the activation
 * use case. Failures are mapped to the private BookingError, which decides which error the view
 * shows. A failure also sets a flag so that later state changes don't close the view while that
 * error is on screen.
 */
package motorcycle.starttrip.presentation

import activation.ActivateBookingUseCase
import activationmodel.ActivateMotorcycleError
import analytics.Analytics
import app.booking10.BookingEvent
import app.analytics.params.CountdownEventParams
import logging.Logger
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import mvp.presenter.LifecyclePresenter
import result.Result
import result.failure
import result.flatMap
import result.mapError
import result.onFailure
import result.onSuccess
import result.success
import app.flow.collectMotorcycle
import tracking.Tracker
import app.lifecycle.BaseView

class MotorcycleStartTripPresenter(
    private val activateBookingUseCase: ActivateBookingUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<MotorcycleStartTripPresenter.View>() {

    /**
     * Set to true after any failed lookup or activation and reset on success. subscribeToMainState
     * reads it to keep the view open while an error is shown.
     */
    private var transactionError = false

    // region Events

    private fun subscribeToMainState() {
        // The view closes as soon as the state is no longer ReservationReady, for example once
        // activation moves the booking on. Events of a non-motorcycle booking close it too, unless an activation error
        // is being shown.
        perform {
            getMainStateStreamUseCase.stateFlow()
                .collectMotorcycle(onMotorcycle = { state ->
                    if (state !is BookingEvent.ReservationReady && transactionError.not()) closeViewInternal()
                }, onOther = {
                    if (transactionError.not()) closeViewInternal()
                })
        }
    }

    // endregion

    // region Commands

    private suspend fun getActiveBooking(): Result<Unit, ActiveBooking> = await {
        // Only a ReservationReady state yields an ActiveBooking. Any other state, or a failed
        // read, gives failure(Unit), so the cause is dropped.
        when (val result = getMainStateUseCase.getMainState()) {
            is Result.Success -> {
                val state = result.value
                if (state is BookingEvent.ReservationReady) {
                    success(ActiveBooking(state.bookingId, state.vehicleId, state.expirationTime))
                } else {
                    failure(Unit)
                }
            }
            is Result.Failure -> {
                failure(Unit)
            }
        }
    }

    private suspend fun activateBooking(bookingId: String) =
        await {
            when (val result = activateBookingUseCase.execute(bookingId)) {
                is Result.Success -> {
                    Result.Success(result.value)
                }
                is Result.Failure -> {
                    // Only AlreadyActive and Conflict keep their meaning; every other activation
                    // error becomes Unknown. The success value passes through unchanged.
                    val error = when (result.error) {
                        ActivateMotorcycleError.AlreadyActive -> BookingError.AlreadyActive
                        ActivateMotorcycleError.Conflict -> BookingError.Conflict
                        else -> BookingError.Unknown
                    }
                    Result.Failure(error)
                }
            }
        }

    private fun closeViewInternal() {
        view?.close()
    }

    /**
     * Same effect as closeViewInternal, but public. Yields null when no view is attached.
     */
    fun closeCurrentView() =
        view?.run {
            close()
        }

    // endregion

    override fun onViewAttached(isViewAttached: Boolean) {
        launchInMainScope {
            // On detach nothing is launched, so a later attach starts a fresh subscription and
            // activation attempt.
            if (isViewAttached.not()) return@launchInMainScope

            // Started before activation, while transactionError is still false. A non-ready state
            // that arrives before a failure is handled therefore closes the view instead of
            // leaving the error on screen.
            subscribeToMainState()

            // Any lookup failure becomes Expired, which shows the expired error below.
            getActiveBooking()
                .mapError { BookingError.Expired }
                .flatMap { bookingState ->
                    Analytics.track(
                        CountdownEventParams(
                            screen = ACTION_START_TRIP,
                            vehicleId = bookingState.vehicleId,
                            expirationDate = bookingState.expirationTime
                        ), tracker
                    )
                    // Runs only when a ready booking was found. The countdown event above is
                    // tracked before this call, so it is recorded even when activation fails.
                    activateBooking(bookingState.bookingId)
                }
                .onSuccess {
                    transactionError = false
                }
                .onFailure {
                    transactionError = true
                    Logger.error("Error activating booking $it")
                    when (it) {
                        // AlreadyActive deliberately shares the expired message with a failed
                        // lookup.
                        BookingError.AlreadyActive, BookingError.Expired -> view?.showExpiredError()
                        BookingError.Conflict -> view?.showConflictError()
                        else -> view?.showUnknownError()
                    }
                }
        }
    }

    interface View : BaseView {
        fun showConflictError()
        fun close()
        fun showUnknownError()
        fun showExpiredError()
    }

    private data class ActiveBooking(
        val bookingId: String,
        val vehicleId: String,
        val expirationTime: Long
    )

    private sealed class BookingError {
        object Unknown : BookingError()
        object Expired : BookingError()
        object AlreadyActive : BookingError()
        object Conflict : BookingError()
    }

    companion object {
        /**
         * Passed as the screen value of the countdown event.
         */
        private const val ACTION_START_TRIP = "Start trip"
    }
}
