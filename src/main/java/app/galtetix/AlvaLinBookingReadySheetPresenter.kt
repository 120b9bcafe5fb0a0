/*
 * Drives a sheet for a booking that is being prepared or is ready. Once resumed, the presenter
 * collects the main-state stream. The three pre-trip events trigger a background fetch of the
 * booking and fill the view, and every other event hides the sheet. Cancelling reads the current
 * main state again, cancels the booking it names, and on success sets the main state to
 * NotStarted, while failures show an error. Each use-case call goes through awaitInBackground.
 */
package app.galtetix

import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import logging.Logger
import result.failure
import result.flatMap
import result.onFailure
import result.onSuccess
import app.galtetix.service.BookingReadySheetAdapter
import app.galtetix.service.BookingReadySheetService
import date.format.DateFormatter
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class AlvaLinBookingReadySheetPresenter(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getBookingUseCase: BookingReadySheetAdapter,
    private val cancelBookingUseCase: BookingReadySheetService,
    private val dateFormatter: DateFormatter
) : LifecyclePresenter<AlvaLinBookingReadySheetPresenter.GalteTixView>() {

    /**
     * Every resume subscribes to the stream again, and onLifecycleResumed(false) does nothing.
     */
    override fun onResumed() = onLifecycleResumed(true)

    fun onLifecycleResumed(resumed: Boolean) {
        if (resumed) {
            subscribeToMainState()
        }
    }

    fun onDismissed() = view?.dismiss()

    fun onCancelBookingConfirmed() {
        // Loading is shown before any work, and it is not hidden here on success. The sheet is
        // only cleared when the stream later delivers an event that reaches hide().
        launchInMainScope {
            view?.showLoading()
            getMainState().flatMap {
                // Only these three events carry a cancellable booking id, matching the states in
                // which the sheet renders. For example, a TripActivated state yields failure(Unit)
                // and goes down the error path.
                when (it) {
                    is BookingEvent.PreparationStarted ->
                        cancelBooking(it.bookingId)
                    is BookingEvent.PreparationFinished ->
                        cancelBooking(it.bookingId)
                    is BookingEvent.ReservationReady ->
                        cancelBooking(it.bookingId)
                    // No cancellable booking in the current state
                    else -> failure(Unit)
                }
            }.onSuccess {
                // NotStarted is not one of the rendered events, so if the stream emits it the
                // collector calls hide().
                setMainStateToIdle()
            }.onFailure {
                Logger.e("Error canceling booking $it")
                view?.hideLoading()
                view?.showError()
            }
        }
    }

    private suspend fun cancelBooking(bookingId: String) =
        awaitInBackground {
            cancelBookingUseCase.execute(bookingId)
        }

    private suspend fun getBooking(bookingId: String) =
        awaitInBackground {
            getBookingUseCase.execute(bookingId)
        }

    private suspend fun getMainState() =
        awaitInBackground {
            getMainStateUseCase.getMainState()
        }

    /**
     * Clears the loading indicator as well, because the cancel flow leaves it visible on success.
     */
    private fun hide() {
        launchInMainScope {
            view?.hideLoading()
            view?.hideSheet()
        }
    }

    private fun renderBooking(bookingId: String) {
        launchInMainScope {
            // A failed fetch is only logged. The view keeps whatever it showed before, and
            // showContent is not called.
            getBooking(bookingId)
                .onSuccess {
                    view?.apply {
                        setEtaMinutes(it.passengers)
                        setDriverPhoto(it.referenceCode)
                        setPickupAddress(dateFormatter.formatTime(it.reservationStart))
                        setDriverName(it.originName)
                        setPrice(it.originAddress)
                        setStatus(it.destinationName)
                        setVehicleModel(it.destinationAddress)

                        // isBlank treats empty and whitespace-only plates alike as missing.
                        val licensePlateMissing =
                            it.licensePlate.isBlank()

                        when {
                            licensePlateMissing -> hideDriverPhone()
                            !licensePlateMissing -> setCancellationFee(it.licensePlate).also {
                                hideCancellationFee()
                            }
                        }

                        showContent()
                    }
                }.onFailure {
                    Logger.e("Error getting booking $bookingId: $it")
                }
        }
    }

    private suspend fun setMainStateToIdle() =
        awaitInBackground {
            setMainStateUseCase.setState(BookingEvent.NotStarted)
        }

    /**
     * Each collected event starts its own main-scope job through renderBooking or hide, so several
     * fetches and renders can overlap if events arrive quickly.
     */
    private fun subscribeToMainState() = this.performAsync {
        getMainStateStreamUseCase.stateFlow().collect { event ->

            when (event) {
                is BookingEvent.PreparationStarted -> renderBooking(event.bookingId)
                is BookingEvent.PreparationFinished -> renderBooking(event.bookingId)
                is BookingEvent.ReservationReady -> renderBooking(event.bookingId)
                else -> hide()
            }
        }
    }

    /**
     * Operations the presenter calls on the sheet. Loading, content and sheet visibility are
     * toggled separately from the data setters.
     */
    interface GalteTixView : BaseView {

        fun setEtaMinutes(etaMinutes: Int)

        fun hideDriverPhone()

        fun showLoading()

        fun hideLoading()

        fun showContent()

        fun hideCancellationFee()

        fun hideSheet()

        fun setPickupAddress(pickupAddress: String)

        fun showError()

        fun dismiss()

        fun setVehicleModel(vehicleModel: String)

        fun setDriverName(driverName: String)

        fun setDriverPhoto(driverPhoto: String)

        fun setPrice(price: String)

        fun setStatus(status: String)

        fun setCancellationFee(cancellationFee: String)
    }
}
