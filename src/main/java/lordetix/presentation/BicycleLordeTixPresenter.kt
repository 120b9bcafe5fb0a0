/*
 * Drives a reservation countdown screen from a stream of booking events. Each ready or
 * preparation-finished event restarts one shared countdown with the event's time and shows the
 * countdown view. Any other event, and anything passed to the second collectBicycle callback,
 * cancels the countdown and hides its dialog. When the countdown finishes, the presenter reloads
 * the main state; if a reservation is still ready, it shows expiry and resets the main state.
 */
package lordetix.presentation

import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.domain.mainstate.ResetMainStateUseCase
import app.ext.formatDuration
import app.ext.noOpBinding
import app.flow.collectBicycle
import countdown.CountDownController
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import result.onSuccess

class BicycleLordeTixPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val countDownTimer: CountDownController,
) : LifecyclePresenter<BicycleLordeTixPresenter.View>() {

    override fun onViewAttached(viewRecreated: Boolean) {
        super.onViewAttached(viewRecreated)
        // The stream is collected only when viewRecreated is true, so an attach with false starts
        // no new collection.
        if (viewRecreated) {
            subscribeToMainState()
        }
    }

    fun closeView() = view?.dismissView()

    fun onDismissCancelledDialog() {
        launchInMainScope {
            countDownTimer.cancel()
            view?.hideCountdownDialog()
        }
    }

    private fun subscribeToMainState() = bg {
        getMainStateStreamUseCase.stateFlow().collectBicycle({ state ->
            when (state) {
                is BookingEvent.PreparationFinished -> onReservationPreparationFinished(
                    state.readyOn
                )
                is BookingEvent.ReservationReady -> {
                    onReservationReady(state.expirationTime)
                }
                else -> onReservationNotReady(state)
            }
        }, { state -> onReservationNotReady(state) })
    }

    private fun registerCountdownCallbacks() {
        countDownTimer.setOnFinish {
            onCountdownFinished()
        }
        // Each tick formats the remaining duration before handing it to the view as text.
        countDownTimer.setOnTick { duration ->
            view?.showRemainingTime(duration.formatDuration())
        }
    }

    private fun onReservationReady(expirationTime: Long) = launchInMainScope {
        restartCountdown(expirationTime)
        view?.showReservationReady()
        view?.showCountdownView()
    }

    private fun restartCountdown(time: Long) {
        countDownTimer.cancel()
        // Callbacks are registered again on every restart, after the cancel and before start, so
        // the tick and finish handlers are set when the new countdown runs.
        registerCountdownCallbacks()
        countDownTimer.start(time)
    }

    private fun onReservationPreparationFinished(readyOn: Long) = launchInMainScope {
        restartCountdown(readyOn)
        view?.showPreparationFinished()
        view?.showCountdownView()
    }

    private fun onReservationNotReady(state: BookingEvent) = launchInMainScope {
        countDownTimer.cancel()
        view?.hideCountdownDialog()

        // Only TripActivated shows the unavailable message; other non-ready events just hide the
        // countdown.
        if (state is BookingEvent.TripActivated) {
            view?.showReservationUnavailable()
        } else {
            noOpBinding()
        }
    }

    private fun onCountdownFinished() = launchInMainScope {
        loadMainState().onSuccess {
            // The state is checked again at finish time, so expiry is shown only if the
            // reservation is still ready and not if it changed during the countdown.
            if (it is BookingEvent.ReservationReady) {
                view?.showTimeExpired()
                dismissCountdown()
            }
        }
    }

    private fun dismissCountdown() = launchInMainScope {
        resetMainState()
    }

    /**
     * This runs the use case through awaitInBackground and suspends until it completes.
     */
    private suspend fun resetMainState() = awaitInBackground {
        resetMainStateUseCase.reset()
    }

    private suspend fun loadMainState() = awaitInBackground {
        getMainStateUseCase.getMainState()
    }

    override fun onDestroyed() {
        // This stops the countdown so its callbacks no longer fire after the presenter is
        // destroyed.
        countDownTimer.cancel()
    }

    interface View : BaseView {
        fun showReservationUnavailable()
        fun showPreparationFinished()
        fun showReservationReady()
        fun showTimeExpired()
        fun showRemainingTime(formattedTime: String)
        fun showCountdownView()
        fun hideCountdownDialog()
        fun dismissView()
    }
}
