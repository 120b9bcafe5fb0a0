/*
 * Drives a reservation countdown screen from a stream of booking state. Once the view is attached,
 * the presenter collects the main-state stream: PreparationFinished and ReservationReady restart
 * one shared countdown timer with the event's value and update the view, while any other booking
 * event or non-car state cancels the timer and hides the countdown. Each tick sends formatted
 * remaining time to the view. On finish, the presenter re-reads the main state, and only a
 * still-ReservationReady state leads to tracking, the finished message and a main-state reset.
 */
package car.lordetix.presentation

import analytics.Analytics
import app.analytics.params.VehicleScreenEventParams
import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.domain.mainstate.ResetMainStateUseCase
import app.ext.formatDuration
import app.ext.noOpBinding
import app.flow.collectCar
import countdown.CountDownController
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import result.Result
import tracking.Tracker

class CarLordeTixPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val countDownTimer: CountDownController,
    private val tracker: Tracker,
) : LifecyclePresenter<CarLordeTixPresenter.CountdownView>() {

    override fun onViewAttached(attached: Boolean) {
        if (attached) {
            // Each call with true starts another collection of the stream. A false value does
            // nothing here.
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() {
        bg {
            getMainStateStreamUseCase.stateFlow().collectCar(
                onCar = { event ->
                    when (event) {
                        is BookingEvent.PreparationFinished -> onReservationPreparationFinished(event.readyOn, event.vehicleId)
                        is BookingEvent.ReservationReady -> onReservationReady(event.expirationTime, event.vehicleId)
                        else -> onReservationNotReady(event)
                    }
                },
                onOther = { state -> onReservationNotReady(state) }
            )
        }
    }

    /**
     * Restarts the countdown once the preparation has finished
     *
     * @param preparationFinishedTimestamp How long preparation lasts
     * @param carId Identifier of the car
     */
    private fun onReservationPreparationFinished(preparationFinishedTimestamp: Long, carId: String) = launchInMainScope {
        restartCountdown(preparationFinishedTimestamp, carId)
        view?.showPreparationFinished()
        view?.hideLoading()
    }

    /**
     * Restarts the countdown once the reservation is ready
     *
     * @param expirationTimestamp How long reservation lasts
     * @param carId Identifier of the car
     */
    private fun onReservationReady(expirationTimestamp: Long, carId: String) = launchInMainScope {
        restartCountdown(expirationTimestamp, carId)
        view?.showReservationReady()
        view?.hideLoading()
    }

    private fun restartCountdown(duration: Long, carId: String) {
        // Cancelling first leaves only one run on the shared timer. Callbacks are then rebound
        // with the new carId before start, so every tick and the finish of this run use it.
        countDownTimer.cancel()
        bindCountdownCallbacks(carId)
        countDownTimer.start(duration)
    }

    /**
     * Stops the countdown and hides the countdown view; an activated trip additionally shows a dialog
     */
    private fun onReservationNotReady(event: BookingEvent) = launchInMainScope {
        countDownTimer.cancel()
        view?.hideCountdownView()
        // Only TripActivated gets the dialog. Every other not-ready event just stops and hides the
        // countdown.
        if (event is BookingEvent.TripActivated) {
            view?.showNotReadyDialog()
        } else {
            this@CarLordeTixPresenter.noOpBinding()
        }
    }

    private fun bindCountdownCallbacks(carId: String) {
        // The carId is captured in this closure, so the finish handler tracks the car from the
        // event that started this run.
        countDownTimer.setOnFinish { onCountdownFinished(carId) }
        countDownTimer.setOnTick { millisUntilFinished ->
            view?.updateCountdown(millisUntilFinished.formatDuration())
        }
    }

    private fun onCountdownFinished(carId: String) = launchInMainScope {
        // The state is read again rather than trusting the event that started the timer, since it
        // may have changed while counting. A Failure, or a success holding any other state, ends
        // the countdown silently with no view update.
        when (val result = getMainState()) {
            is Result.Success -> if (result.value is BookingEvent.ReservationReady) {
                trackBookingExpired(carId)
                view?.showCountdownFinished()
                // The countdown is finished, so the main state is reset through the use case.
                dismissCountdown()
            }
            is Result.Failure -> Unit
        }
    }

    fun onDismissClicked() = view?.showDismissDialog()

    /**
     * Unlike expiry, this hides the countdown without resetting the main state.
     */
    fun onDismissCancelledDialog() = launchInMainScope {
        countDownTimer.cancel()
        view?.hideCountdownView()
    }

    private fun dismissCountdown() = launchInMainScope {
        resetMainState()
    }

    private suspend fun getMainState() = awaitInBackground {
        getMainStateUseCase.getMainState()
    }

    private suspend fun resetMainState() = awaitInBackground {
        resetMainStateUseCase.reset()
    }

    private fun trackBookingExpired(carId: String) = bg {
        Analytics.track(VehicleScreenEventParams("Start trip", carId), tracker)
    }

    override fun onDestroyed() {
        // Cancelling here stops further tick and finish callbacks from reaching the view.
        countDownTimer.cancel()
    }

    companion object

    /**
     * Every call the presenter makes on this view goes through view?., so a missing view skips the
     * update.
     */
    interface CountdownView : BaseView {
        fun showNotReadyDialog()
        fun showPreparationFinished()
        fun showReservationReady()
        fun showCountdownFinished()
        fun updateCountdown(countDown: String)
        fun hideLoading()
        fun hideCountdownView()
        fun showDismissDialog()
    }
}
