/*
 * Drives a motorcycle reservation sheet: on the first attach it collects a main-state flow, and
 * for a preparation-finished or reservation-ready event it fetches that booking with its
 * motorcycle, fills the view on the main scope and then marks it preparing or ready, while any
 * other state hides loading and buttons. Cancelling reads the main state once to find the active
 * booking, sends the cancel request and, on success, sets the main state to NotStarted. Button
 * presses and the cancel screen are recorded through Analytics with the injected tracker.
 */
package app.reservation.presentation

import app.analytics.Analytics
import app.tracking.Tracker
import app.analytics.params.ScreenEventParams
import analytics.event.ButtonEvent
import app.booking10.BookingEvent
import app.deeplink.MotorcycleStartTripDestination
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.flow.collectMotorcycle
import logging.Logger
import app.request.RequestCanceller
import app.request.RequestFetcher
import result.Result
import result.ResultFactory
import navigation.CacheEntry
import booking8.BookingState
import booking8.BookingWithMotorcycle
import booking8.PaymentState
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class MotorcycleReservationSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val cancelBookingUseCase: RequestCanceller,
    private val getBookingWithMotorcycleUseCase: RequestFetcher,
    private val tracker: Tracker,
) : LifecyclePresenter<MotorcycleReservationSheetPresenter.MotorcycleReservationSheetView>() {

    /**
     * Result lists the failure type first, so a failed cancel carries a BookingState and success
     * carries Unit.
     */
    private suspend fun cancelBooking(bookingId: String): Result<BookingState, Unit> {
        return await {
            cancelBookingUseCase.cancel(bookingId)
        }
    }

    /**
     * Only PreparationFinished and ReservationReady hold a booking and vehicle id, so a failed
     * read or any other state, such as NotStarted, becomes failure(Unit).
     */
    private suspend fun getActiveBooking(): Result<Unit, ActiveBooking> {
        return await {
            when (val mainState = getMainStateUseCase.getMainState()) {
                is Result.Failure -> ResultFactory.failure(Unit)
                is Result.Success -> {
                    when (val event = mainState.value) {
                        is BookingEvent.PreparationFinished -> ResultFactory.success(ActiveBooking(event.bookingId, event.vehicleId))
                        is BookingEvent.ReservationReady -> ResultFactory.success(ActiveBooking(event.bookingId, event.vehicleId))
                        else -> ResultFactory.failure(Unit)
                    }
                }
            }
        }
    }

    /**
     * Failure carries a PaymentState; success carries the BookingWithMotorcycle that renderBooking
     * shows.
     */
    private suspend fun getBookingWithMotorcycle(bookingId: String): Result<PaymentState, BookingWithMotorcycle> {
        return await {
            getBookingWithMotorcycleUseCase.fetch(bookingId)
        }
    }

    /**
     * Called from inside the background collector, so the view calls are posted to the main scope.
     */
    private fun hide() {
        launchInMainScope {
            view?.hideLoading()
            view?.hideButtons()
        }
    }

    /**
     * On failure it only logs and leaves the view as it was; on success it resets the display
     * first, so no field from an earlier booking stays, then fills each field from the fetched
     * booking.
     */
    private suspend fun renderBooking(bookingId: String) {
        when (val result = getBookingWithMotorcycle(bookingId)) {
            is Result.Failure -> {
                Logger.info("Error getting booking $bookingId: ${result.error}")
            }
            is Result.Success -> {
                val booking = result.value

                view?.resetDisplay()

                view?.showVehicleId(booking.motorcycleImage)

                view?.showBookingId(booking.motorcycleLabel)

                view?.showRange(booking.motorcycleRange, booking.motorcycleGauge)

                view?.showMotorcycleName(booking.motorcycleModel)
                view?.showPlate(booking.referenceId)
                view?.showModel(booking.motorcycleLicensePlate)
            }
        }
    }

    /**
     * Any error from the setter is dropped and reduced to failure(Unit).
     */
    private suspend fun setMainStateToIdle(): Result<Unit, Unit> {
        return await {
            val newMainState = BookingEvent.NotStarted

            when (val result = setMainStateUseCase.setState(newMainState)) {
                is Result.Failure -> ResultFactory.failure(Unit)
                is Result.Success -> ResultFactory.success(Unit)
            }
        }
    }

    /**
     * Values that are not motorcycle states reach onOther and are treated like any non-booking
     * state.
     */
    private fun subscribeToMainState() {
        bg {
            getMainStateStreamUseCase.stateFlow().collectMotorcycle(
                onMotorcycle = { state ->
                    when (state) {
                        is BookingEvent.PreparationFinished -> treatStatePreparationFinished(state)
                        is BookingEvent.ReservationReady -> treatStateReady(state)
                        else -> hide()
                    }
                },
                onOther = {
                    hide()
                },
            )
        }
    }

    /**
     * The booking is rendered before showPreparing, and the status is shown even when the fetch
     * only logged an error.
     */
    private fun treatStatePreparationFinished(state: BookingEvent.PreparationFinished) {
        launchInMainScope {
            renderBooking(state.bookingId)

            view?.showPreparing()
        }
    }

    /**
     * Same order as the preparing case: booking fields first, then showReady.
     */
    private fun treatStateReady(state: BookingEvent.ReservationReady) {
        launchInMainScope {
            renderBooking(state.bookingId)

            view?.showReady()
        }
    }

    /**
     * Subscribing only on the first attach keeps a re-attach from starting a second collector.
     */
    override fun onViewAttached(firstTime: Boolean) {
        if (firstTime) {
            subscribeToMainState()
        }
    }

    /**
     * Only records the button event; no booking or main state changes.
     */
    fun onCancelCancellationClicked() {
        Analytics.track(ButtonEvent("Start trip", "Cancel Cancellation"), tracker)
    }

    // Cancels the active booking and, on success, resets the main state to idle.
    fun onCancelBookingConfirmed() {
        // Loading stays visible through the lookup and the cancel request, and is hidden only on
        // the failure branch below.
        launchInMainScope {
            view?.showLoading()

            val activeBookingResult = getActiveBooking()

            // Joins both failure paths: no active booking gives failure(Unit), a rejected cancel
            // gives its BookingState, and either one ends in the Failure branch below.
            val then =
                when (activeBookingResult) {
                    is Result.Failure -> activeBookingResult
                    is Result.Success -> {
                        val activeBooking = activeBookingResult.value

                        Analytics.track(
                            ScreenEventParams("Start trip", activeBooking.vehicleId),
                            tracker,
                        )

                        cancelBooking(
                            activeBooking.bookingId,
                        )
                    }
                }

            when (then) {
                is Result.Failure -> {
                    Logger.info("Error canceling booking ${then.error}")

                    view?.hideLoading()
                    view?.showCancelError()
                }
                is Result.Success -> {
                    // A successful cancel ends the booking in the main state by writing
                    // NotStarted.
                    setMainStateToIdle()
                }
            }
        }
    }

    /**
     * Only asks for confirmation; the cancel itself runs in onCancelBookingConfirmed.
     */
    fun onCancelClicked() {
        view?.showCancelConfirmation()

        Analytics.track(ButtonEvent("Start trip", "Cancel"), tracker)
    }

    /**
     * The view gets the destination's factory, a function from String to CacheEntry, not a built
     * entry.
     */
    fun onStartTrip() {
        launchInMainScope {
            view?.showAction(MotorcycleStartTripDestination.factory)
        }
    }

    companion object

    /**
     * bookingId goes to the cancel request and vehicleId to the screen event.
     */
    data class ActiveBooking(
        val bookingId: String,
        val vehicleId: String,
    )

    interface MotorcycleReservationSheetView : BaseView {
        fun showCancelConfirmation()
        fun showCancelError()
        fun showPlate(plate: String)
        fun showModel(model: String)
        fun hideButtons()
        fun showMotorcycleName(name: String)
        fun showVehicleId(vehicleId: String)
        fun showBookingId(bookingId: String?)
        fun showRange(range: Int, gauge: Int)
        fun resetDisplay()
        fun showLoading()
        fun hideLoading()
        fun showPreparing()
        fun showReady()
        fun showAction(showAction: (String) -> CacheEntry)
    }
}
