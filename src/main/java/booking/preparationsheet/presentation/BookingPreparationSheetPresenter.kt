/*
 * Runs a sheet that shows a booking while it is being prepared. Once the view is attached and
 * active, it collects the main-state stream. A PreparationStarted event loads that booking with
 * its station, fills in the view and starts a countdown toward the estimated finish. Any other
 * event hides the details and stops the timer. Cancelling reads the main state once and cancels
 * only a booking in preparation. One countdown controller is shared by rendering, hiding and
 * destruction.
 */
package booking.preparationsheet.presentation

import countdown.CountDownController
import app.ext.formatDuration
import logging.Logger
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.booking.model2.Booking
import app.booking.model2.ReservationPhase
import app.booking.model2.ReservationStatus
import mvp.presenter.LifecyclePresenter
import result.Result
import result.ResultFactory
import result.withSuccess
import app.booking10.BookingEvent
import app.lifecycle.BaseView
import booking.query.BookingCancelUseCase
import booking.query.BookingStationUseCase

class BookingPreparationSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getBookingWithStationUseCase: BookingStationUseCase,
    private val cancelBookingUseCase: BookingCancelUseCase,
    private val countDownTimer: CountDownController
) : LifecyclePresenter<BookingPreparationSheetPresenter.View>() {

    override fun onViewAttached(active: Boolean) {
        if (active) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() =
        bg {
            getMainStateStreamUseCase.stateFlow()
                .collect {
                    // Returning here skips hide(), so only events other than PreparationStarted
                    // clear the sheet; a repeated PreparationStarted reloads the booking and
                    // restarts the countdown.
                    if (it is BookingEvent.PreparationStarted) {
                        renderBooking(it.bookingId)
                        return@collect
                    }
                    hide()
                }
        }

    override fun onDestroyed() {
        countDownTimer.cancel()
    }

    fun onBackClicked() {
        view?.dismiss()
    }

    fun onCancelBookingConfirmed() {
        launchInMainScope {
            view?.showLoading()
            val result = getMainState()
                .withSuccess {
                    // If the main state is not a preparation, nothing is cancelled and the result
                    // still counts as success, so the main state is set to NotStarted anyway.
                    when (it) {
                        is BookingEvent.PreparationStarted -> cancelBooking(it.bookingId)
                        else -> ResultFactory.success(Unit)
                    }
                }
            // On failure the loading indicator is hidden and the sheet navigates back; on success
            // this method only sets the main state and leaves the loading indicator shown.
            when (result) {
                is Result.Success -> setMainStateToIdle()
                is Result.Failure -> {
                    Logger.error("Error canceling booking ${result.error}")
                    view?.hideLoading()
                    view?.navigateBack()
                }
            }
        }
    }

    private fun hide() {
        launchInMainScope {
            view?.hideBookingDetails()
            view?.hideLoading()
            // Cancelling here stops ticks from updating details that are no longer shown.
            countDownTimer.cancel()
        }
    }

    private fun renderBooking(bookingId: String) {
        launchInMainScope {
            when (val result = getBookingWithStation(bookingId)) {
                is Result.Success -> {
                    val booking = result.value
                    startCountDown(
                        preparationStartedOn = booking.preparationStartedOn,
                        estimatedPreparationFinishedOn = booking.estimatedPreparationFinishedOn
                    )
                    view?.setStationName(booking.stationName)
                    view?.setBookingTitle(booking.stationAddress)
                    view?.showBookingDetails()
                }
                is Result.Failure -> {
                    Logger.error("Error getting Booking with station")
                }
            }
        }
    }

    private fun startCountDown(preparationStartedOn: Long, estimatedPreparationFinishedOn: Long) {
        countDownTimer.apply {
            // The previous run is cancelled before new callbacks are registered, so an earlier
            // booking's countdown cannot keep writing to the view.
            cancel()
            setOnFinish {
                cancel()
                view?.onCountdownFinished()
                // The last tick may report less than 100, so finishing sets the bar to full
                // explicitly.
                view?.setProgress(progress = 100)
            }
            setOnTick { remainingTime: Long ->
                val progress = computeProgress(remainingTime, preparationStartedOn, estimatedPreparationFinishedOn)
                view?.setRemainingTime(remainingTime.formatDuration())
                view?.setProgress(progress)
            }
            start(estimatedPreparationFinishedOn)
        }
    }

    // Progress in percent; 100 when the preparation span is empty.
    private fun computeProgress(time: Long, preparationStartedOn: Long, estimatedPreparationFinishedOn: Long): Int {
        val timeSpan = (estimatedPreparationFinishedOn - preparationStartedOn).toDouble()
        // Remaining time is treated as being in the same unit as the two timestamps. For a span of
        // 600000 and 150000 remaining, progress is 100 - 25 = 75. A remaining time longer than the
        // span gives a negative value, because nothing clamps it.
        val progress = if (timeSpan != 0.0) (100.0 - time / timeSpan * 100.0).toInt() else 100
        return progress
    }

    /**
     * These helpers pass each use-case call to awaitInBackground and suspend until its result
     * returns to the main-scope coroutine that called them.
     */
    private suspend fun getMainState() = awaitInBackground {
        getMainStateUseCase.getMainState()
    }

    private suspend fun cancelBooking(bookingId: String): Result<ReservationStatus, Unit> = awaitInBackground {
        cancelBookingUseCase.cancel(bookingId)
    }

    private suspend fun getBookingWithStation(bookingId: String): Result<ReservationPhase, Booking> = awaitInBackground {
        getBookingWithStationUseCase.loadBooking(bookingId)
    }

    private suspend fun setMainStateToIdle() = awaitInBackground {
        setMainStateUseCase.setState(BookingEvent.NotStarted)
    }

    interface View : BaseView {
        fun setProgress(progress: Int)
        fun setRemainingTime(remainingTime: String)
        fun showLoading()
        fun hideLoading()
        fun showBookingDetails()
        fun hideBookingDetails()
        fun setStationName(stationName: String)
        fun navigateBack()
        fun dismiss()
        fun onCountdownFinished()
        fun setBookingTitle(bookingTitle: String)
    }
}
