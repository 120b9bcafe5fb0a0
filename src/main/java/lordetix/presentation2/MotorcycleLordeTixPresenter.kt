/*
 * Drives a reservation countdown screen from a stream of booking events. Once a bound view
 * attaches, each PreparationFinished or ReservationReady event restarts the shared countdown timer
 * toward that event's time and updates the view. Any other event stops and hides the countdown.
 * When the timer runs out, the presenter reads the main state once more, and only if it is still
 * ReservationReady does it record an expiry event, show the finished state and reset the main
 * state. The timer is cancelled when the presenter is destroyed.
 */
package lordetix.presentation2

import app.analytics.Analytics
import app.tracking.Tracker
import app.analytics.params.VehicleScreenEventParams
import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.domain.mainstate.ResetMainStateUseCase
import result.Result
import app.ext.formatDuration
import app.ext.noOpBinding
import app.flow.collectMotorcycle
import countdown.CountDownController
import kotlinx.coroutines.Job
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class MotorcycleLordeTixPresenter(
    private val mainStateStreamUseCase:
        ObserveMainStateUseCase,
    private val mainStateUseCase: GetMainStateUseCase,
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val countDownTimer: CountDownController,
    private val tracker: Tracker,
) : LifecyclePresenter<MotorcycleLordeTixPresenter.CountdownView>() {

    interface CountdownView : BaseView {
        fun showNotReady()
        fun showPreparationFinished()
        fun showReservationReady()
        fun showCountdownFinished()
        fun showRemainingTime(remainingTime: String)
        fun hideProgress()
        fun hideCountdown()
        fun dismiss()
    }

    /**
     * Suspends until the reset use case has finished, through awaitInBackground.
     */
    private suspend fun resetMainState() {
        awaitInBackground {
            resetMainStateUseCase.reset()
        }
    }

    /**
     * Events are sent by type: the two countdown-bearing events restart the timer. Everything
     * else, including whatever the second callback receives, is treated as not ready.
     */
    private fun subscribeToMainState() {
        bg {
            mainStateStreamUseCase.stateFlow().collectMotorcycle({ state ->
                if (state is BookingEvent.PreparationFinished) {
                    onReservationPreparationFinished(state.readyOn, state.vehicleId)
                } else if (state is BookingEvent.ReservationReady) {
                    onReservationReady(state.expirationTime, state.vehicleId)
                } else {
                    onReservationNotReady(state)
                }
            }, {
                onReservationNotReady(it)
            })
        }
    }

    /**
     * Only a bound attach subscribes to the state stream; an unbound attach does nothing.
     */
    override fun onViewAttached(bound: Boolean) {
        if (bound) {
            subscribeToMainState()
        }
    }

    /**
     * Stops the timer so its tick and finish callbacks do not reach the view after destruction.
     */
    override fun onDestroyed() {
        countDownTimer.cancel()
    }

    fun onDismissCancelledDialog() {
        launchInMainScope {
            countDownTimer.cancel()
            view?.hideCountdown()
        }
    }

    fun closeScreen() = view?.dismiss()

    /**
     * Every other event cancels and hides the countdown. Only TripActivated also switches the view
     * to its not-ready state.
     */
    private fun onReservationNotReady(event: BookingEvent) {
        launchInMainScope {
            countDownTimer.cancel()
            view?.hideCountdown()
            if (event is BookingEvent.TripActivated) {
                view?.showNotReady()
            } else {
                noOpBinding()
            }
        }
    }

    private fun onReservationPreparationFinished(
        readyOn: Long,
        vehicleId: String,
    ) {
        launchInMainScope {
            restartCountdown(readyOn, vehicleId)
            view?.showPreparationFinished()
            view?.hideProgress()
        }
    }

    private fun onReservationReady(
        expirationTime: Long,
        vehicleId: String,
    ) {
        launchInMainScope {
            restartCountdown(expirationTime, vehicleId)
            view?.showReservationReady()
            view?.hideProgress()
        }
    }

    /**
     * Cancelling first stops the old timer's callbacks. Handlers are set before start so that the
     * first tick and the finish go to handlers bound to the current vehicleId.
     */
    private fun restartCountdown(expirationTime: Long, vehicleId: String) {
        countDownTimer.cancel()
        startCountdown(vehicleId)
        countDownTimer.start(expirationTime)
    }

    /**
     * The callbacks capture vehicleId, so a restart for another vehicle replaces them.
     */
    private fun startCountdown(vehicleId: String) {
        countDownTimer.apply {
            setOnFinish {
                onCountdownFinished(vehicleId)
            }
            setOnTick {
                val duration = it.formatDuration()
                view?.showRemainingTime(duration)
            }
        }
    }

    /**
     * The state is checked again because it may have changed while the timer ran. A Failure, or
     * any state other than ReservationReady, leaves the view unchanged.
     */
    private fun onCountdownFinished(vehicleId: String) {
        launchInMainScope {
            when (val result = getMainState()) {
                is Result.Success -> {
                    if (result.value is BookingEvent.ReservationReady) {
                        trackBookingExpired(vehicleId)
                        view?.showCountdownFinished()
                        dismissCountdown()
                    }
                }
                is Result.Failure -> Unit
            }
        }
    }

    /**
     * Resetting the main state triggers the stream-driven path for whatever event follows.
     */
    private fun dismissCountdown() {
        launchInMainScope {
            resetMainState()
        }
    }

    private suspend fun getMainState() = awaitInBackground { mainStateUseCase.getMainState() }

    /**
     * Returns the Job from bg; the caller does not wait for the tracking to finish.
     */
    private fun trackBookingExpired(motorcycleId: String): Job = bg {
        Analytics.track(
            VehicleScreenEventParams(
                screen = "Start trip",
                vehicleId = motorcycleId,
            ), tracker
        )
    }

    companion object
}
