/*
 * Drives a car-reservation sheet from the app's main booking state. Once the view is attached and
 * shown, the stream is collected on a background scope. Each ReservationReady or
 * PreparationFinished state loads that booking with its car and fills the View on the main scope;
 * every other emission hides the loading indicator and actions. Cancelling takes two steps: the
 * button only opens a dialog, and confirming reads a fresh main-state snapshot, cancels that
 * booking and sets the state to NotStarted. Start trip and support hand the View a function that
 * turns a booking id into a navigation entry.
 */
package car.reservationsheet.presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import app.analytics.params.ScreenEventParams
import app.booking.car.BookingCarState
import app.booking.car.BookingOverviewState
import app.rental.BookingWithCar
import app.rental.EngineType
import app.rental.manufacturerModel
import app.deeplink.carStartTripRoute
import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.flow.collectCar
import result.Result
import result.ResultFactory
import app.support.supportEntryFactory
import booking.cancel.BookingCancelGateway
import booking.cancel.BookingDetailsGateway
import navigation.CacheEntry
import logging.Logger
import mvp.presenter.LifecyclePresenter
import tracking.Tracker
import app.lifecycle.BaseView

class CarReservationSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val cancelBookingUseCase: BookingCancelGateway,
    private val getBookingWithCarUseCase: BookingDetailsGateway,
    private val tracker: Tracker,
) : LifecyclePresenter<CarReservationSheetPresenter.View>() {

    /**
     * Every call goes through the nullable `view`, so calls made while no view is attached are
     * skipped.
     */
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showReady()
        fun showPreparationFinished()
        fun resetContent()
        fun hideActions()
        fun showBookingNumber(bookingNumber: String)
        fun showCarName(carName: String?)
        fun showCarPicture(pictureUrl: String)
        fun showVehicleId(vehicleId: String?)
        fun showElectricStatus(range: Int, gauge: Int)
        fun showCombustionStatus(range: Int, gauge: Int)
        fun observeBookingId(supportClicked: (String) -> CacheEntry)
        fun showCancelDialog()
        fun showCancelError()
    }

    /**
     * Ids copied from the current main state: bookingId is what gets cancelled, and vehicleId is
     * used only as the analytics parameter.
     */
    data class ActiveBooking(
        val bookingId: String,
        val vehicleId: String,
    )

    /**
     * Attaching while hidden starts no collection.
     */
    override fun onViewAttached(isShown: Boolean) {
        if (isShown) {
            subscribeToMainState()
        }
    }

    /**
     * Collection runs in `bg`, so each handler posts its view work through launchInMainScope
     * rather than touching the view directly.
     */
    private fun subscribeToMainState() {
        bg {
            getMainStateStreamUseCase.stateFlow().collectCar(
                onCar = { mainState ->
                    when (mainState) {
                        is BookingEvent.ReservationReady -> treatStateReady(mainState)
                        is BookingEvent.PreparationFinished -> treatStatePreparationFinished(mainState)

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
     * renderBooking finishes before the mode switch, and the mode is shown even if loading the
     * booking failed.
     */
    private fun treatStatePreparationFinished(mainState: BookingEvent.PreparationFinished) {
        launchInMainScope {
            renderBooking(mainState.bookingId)
            view?.showPreparationFinished()
        }
    }

    /**
     * Same order as the preparation-finished case: content first, then the ready mode.
     */
    private fun treatStateReady(mainState: BookingEvent.ReservationReady) {
        launchInMainScope {
            renderBooking(mainState.bookingId)
            view?.showReady()
        }
    }

    private fun hide() {
        launchInMainScope {
            view?.hideLoading()
            view?.hideActions()
        }
    }

    /**
     * On success the view is reset before any field is set, so each booking is drawn from a reset
     * view; the booking-number slot receives carLicensePlate.
     */
    private suspend fun renderBooking(bookingId: String) {
        when (val carBooking = getBookingWithCar(bookingId)) {
            is Result.Success -> {
                view?.resetContent()
                view?.showCarPicture(carBooking.value.carImage)
                view?.showVehicleId(carBooking.value.carLabel)
                view?.showCarName(carBooking.value.manufacturerModel)
                view?.showBookingNumber(carBooking.value.carLicensePlate)

                // Only electric and combustion cars show range and gauge; a hybrid shows neither.
                when (carBooking.value.carEngineType) {
                    EngineType.ELECTRIC -> view?.showElectricStatus(carBooking.value.carRange, carBooking.value.carGauge)
                    EngineType.COMBUSTION -> view?.showCombustionStatus(carBooking.value.carRange, carBooking.value.carGauge)
                    EngineType.HYBRID -> noOpBinding()
                }
            }
            is Result.Failure -> {
                // Failure is only logged, and the view keeps whatever it showed before.
                Logger.error("Error getting booking $bookingId: ${carBooking.error}")
            }
        }
    }

    /**
     * Uses a one-off snapshot instead of the stream, so cancellation targets the state at the
     * moment of confirming. Both ready states map to the same id pair, while any other state or a
     * failed read becomes failure(Unit) and the cause is lost.
     */
    private suspend fun getActiveBooking(): Result<Unit, ActiveBooking> =
        await {
            when (val mainState = getMainStateUseCase.getMainState()) {
                is Result.Success -> {
                    when (val value = mainState.value) {
                        is BookingEvent.ReservationReady -> {
                            ResultFactory.success(
                                ActiveBooking(
                                    bookingId = value.bookingId,
                                    vehicleId = value.vehicleId,
                                ),
                            )
                        }
                        is BookingEvent.PreparationFinished -> {
                            ResultFactory.success(
                                ActiveBooking(
                                    bookingId = value.bookingId,
                                    vehicleId = value.vehicleId,
                                ),
                            )
                        }
                        else -> ResultFactory.failure(Unit)
                    }
                }
                is Result.Failure -> ResultFactory.failure(Unit)
            }
        }

    /**
     * Called only after a successful cancel, to put the booking flow back to NotStarted.
     */
    private suspend fun setMainStateToIdle() =
        await {
            setMainStateUseCase.setState(BookingEvent.NotStarted)
        }

    /**
     * The error side of the result is a BookingOverviewState and the value is the BookingWithCar
     * used for rendering.
     */
    private suspend fun getBookingWithCar(bookingId: String): Result<BookingOverviewState, BookingWithCar> =
        await {
            getBookingWithCarUseCase.loadBooking(id = bookingId)
        }

    /**
     * Success carries no data; the error side is a BookingCarState.
     */
    private suspend fun cancelBooking(bookingId: String): Result<BookingCarState, Unit> =
        await {
            cancelBookingUseCase.cancel(id = bookingId)
        }

    /**
     * Nothing is cancelled here; the actual cancel waits for onCancelBookingConfirmed.
     */
    fun onCancelBookingClicked() {
        view?.showCancelDialog()

        Analytics.track(ButtonEvent("Start trip", "Cancel"), tracker)
    }

    /**
     * Dismissing the dialog is only tracked; no state or view changes.
     */
    fun onCancelCancellationClicked() {
        Analytics.track(ButtonEvent("Start trip", "Cancel Cancellation"), tracker)
    }

    /**
     * Example: if the snapshot is PreparationFinished with bookingId "b1" and vehicleId "v1", the
     * screen event is tracked with "v1", cancel("b1") runs, and success sets NotStarted.
     */
    fun onCancelBookingConfirmed() {
        launchInMainScope {
            view?.showLoading()
            val activeBooking = getActiveBooking()

            // Without an active booking its failure is reported as the cancellation result.
            val cancellationResult = if (activeBooking is Result.Success) {
                Analytics.track(ScreenEventParams("Start trip", activeBooking.value.vehicleId), tracker)
                cancelBooking(activeBooking.value.bookingId)
            } else {
                activeBooking
            }

            // Loading is hidden only on failure; on success the sheet waits for the next main
            // state to update it.
            if (cancellationResult is Result.Success) {
                setMainStateToIdle()
            } else if (cancellationResult is Result.Failure) {
                Logger.error("Error canceling booking ${cancellationResult.error}")
                view?.hideLoading()
                view?.showCancelError()
            }
        }
    }

    /**
     * Start trip: the car's start-trip route.
     */
    fun onStartBookingClicked() {
        // The View chooses which booking id to pass to the route function.
        view?.observeBookingId(supportClicked = carStartTripRoute)
    }

    fun onSupportClicked() {
        // The support factory is built anew on every click.
        view?.observeBookingId(supportClicked = supportEntryFactory())
    }

    companion object
}
