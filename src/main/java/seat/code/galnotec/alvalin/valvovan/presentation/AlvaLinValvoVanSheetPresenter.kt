/*
 * Shows or hides a booking sheet based on a stream of main states. Once the view is attached with
 * the flag set, the presenter collects the stream. An activated or paused trip loads that booking
 * and fills the view's fields, and any other state hides the sheet. View calls are made through
 * launchInMainScope and are skipped when no view is attached.
 */
package seat.code.galnotec.alvalin.valvovan.presentation

import app.booking10.BookingEvent
import app.domain.mainstate.ObserveMainStateUseCase
import result.Result
import booking.data2.BookingLoader
import booking.model.Booking
import booking.model.BookingStatus2
import date.format.DateFormatter
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class AlvaLinValvoVanSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getBookingUseCase: BookingLoader,
    private val dateFormatter: DateFormatter
) : LifecyclePresenter<AlvaLinValvoVanSheetPresenter.ValvoVanView>() {

    interface ValvoVanView : BaseView {
        fun setEtaMinutes(minutes: Int)
        fun show()
        fun hide()
        fun setPickupTime(time: String)
        fun setDestinationAddress(address: String)
        fun setOriginName(name: String)
        fun setReferenceId(referenceId: String)
        fun setOriginAddress(address: String)
        fun setDestinationName(name: String)
        fun setLicensePlate(licensePlate: String)
    }

    /**
     * Only a true flag starts collecting; a false flag starts nothing new.
     */
    override fun onViewAttached(sourceCodeUpdated: Boolean) {
        if(sourceCodeUpdated) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() = performAsync {
        // Each state is handled as it arrives; for example, a TripPaused for booking B reloads B
        // and calls show() again, even if the sheet is already visible.
        getMainStateStreamUseCase.stateFlow().collect {
            when(it) {
                is BookingEvent.TripActivated -> {
                    renderBooking(it.bookingId)
                }
                is BookingEvent.TripPaused -> {
                    renderBooking(it.bookingId)
                }
                else -> {
                    hide()
                }
            }
        }
    }

    private suspend fun getBooking(
        bookingId: String
    ): Result<BookingStatus2, Booking> {
        // The booking is loaded through awaitInBackground, and renderBooking receives either the
        // booking or a BookingStatus2 failure.
        return awaitInBackground {
            getBookingUseCase.loadBooking(bookingId)
        }
    }

    private fun renderBooking(
        bookingId: String
    ) {
        launchInMainScope {
            when (val result = getBooking(bookingId)) {
                is Result.Success -> {
                    val booking = result.value
                    // With no attached view, run is skipped and the loaded booking is discarded.
                    view?.run {
                        // Sheet fields are filled from booking fields as mapped here, for example
                        // ETA from passengers.
                        setEtaMinutes(booking.passengers)
                        setReferenceId(booking.shortReference)
                        setPickupTime(dateFormatter.formatTime(booking.reservationStart))
                        setOriginName(booking.originName)
                        setOriginAddress(booking.originAddress)
                        setDestinationName(booking.destinationName)
                        setDestinationAddress(booking.destinationAddress)
                        setLicensePlate(booking.licensePlate)
                        // show() is called after every setter, so the sheet appears only once all
                        // fields are filled.
                        show()
                    }
                }

                is Result.Failure -> {
                    val error = result.error
                    // A failed load is only logged, so the sheet keeps its current visibility and
                    // contents.
                    Logger.AppLogger.error("Error getting booking $bookingId: $error")
                }
            }
        }
    }

    private fun hide() {
        launchInMainScope {
            view?.hide()
        }
    }

}
