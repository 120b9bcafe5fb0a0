/*
 * Drives the QR-scan dialog: a scanned string is treated as a VIN, the vehicle is looked up, a
 * booking is requested for it, the current booking is fetched and its value is activated, all in
 * one chained pipeline. Each use case runs inside awaitInBackground from a coroutine started by
 * launchInMainScope, and the first failure goes to handleError. handleError turns each known error
 * value into one view method, usually with text from DialogTextFactory. The vehicle type saved
 * during lookup is shared with handleError for the two dialogs that need it.
 */
package app.dialogs

import analytics.Analytics
import analytics.event.ButtonEvent
import tracking.Tracker
import app.booking10.VehicleType
import navigation.CacheEntry
import app.deeplink.checkoutRoute as CheckoutRoute
import dialogmodel.DialogText
import result.Result
import result.flatMap
import result.onSuccess
import app.state3.ActivateBookingError
import app.state3.BookingSearchParams
import app.state3.GetCurrentBookingError
import app.state3.GetVehicleError
import app.state3.RentVehicleError
import app.state3.Vehicle
import app.usecases.ActivateBookingUseCase
import app.usecases.GetBookingUseCase
import app.usecases.GetCurrentBookingUseCase
import app.usecases.GetVehicleByVinUseCase
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class SelveTixPresenter(
    private val getVehicleByVINUseCase: GetVehicleByVinUseCase,
    private val createBookingUseCase: GetBookingUseCase,
    private val activateBookingUserCase: ActivateBookingUseCase,
    private val getCurrentBookingUseCase: GetCurrentBookingUseCase,
    private val dialogsTextsDelegate: DialogTextFactory,
    private val tracker: Tracker,
) : LifecyclePresenter<SelveTixPresenter.SelveTixView>() {
    /**
     * Set only by a successful lookup in onQrScanned and never cleared, so a later scan whose
     * lookup fails keeps the type from an earlier scan; handleError skips the NotRented and
     * NotCharging dialogs while it is null.
     */
    private var vehicle: VehicleType? = null

    /**
     * Each error branch in handleError calls exactly one of these methods; navigate receives a
     * route-building function, not a finished entry.
     */
    interface SelveTixView : BaseView {
        fun showPermissionDenied()
        fun showNetworkError()
        fun showError(error: String)
        fun showInvalidQrDialog(dialogText: DialogText)
        fun showVehicleNotFound(dialogText: DialogText)
        fun showVehicleMismatch(dialogText: DialogText)
        fun showBookingConflict(dialogText: DialogText)
        fun showBookingExpired(dialogText: DialogText)
        fun showBookingNotActive(dialogText: DialogText)
        fun showVehicleUnavailable(dialogText: DialogText)
        fun showOtherBookingError(dialogText: DialogText)
        fun showNoConnection()
        fun showLoading()
        fun navigate(navigation: (String) -> CacheEntry)
        fun close()
    }

    private suspend fun getVehicleByVin(vin: String) = awaitInBackground {
        getVehicleByVINUseCase.getVehicleByVin(vin)
    }

    /**
     * Builds the search params from just the vehicle's id and type; whatever this returns is not
     * used by the next pipeline step.
     */
    private suspend fun createBooking(vehicle: Vehicle) = awaitInBackground {
        createBookingUseCase.getBooking(
            BookingSearchParams(
                id = vehicle.id,
                type = vehicle.type,
            )
        )
    }

    private suspend fun getCurrentBooking() = awaitInBackground {
        getCurrentBookingUseCase.getCurrentBooking()
    }


    private suspend fun activateBooking(bookingId: String) = awaitInBackground {
        activateBookingUserCase.activate(bookingId)
    }

    /**
     * Loading is shown on every attach, restored or not, because the screen stays busy until a
     * scan result closes it or shows an error.
     */
    override fun onViewAttached(restoring: Boolean) {
        view?.showLoading()
    }

    fun closeView() {
        view?.close()
    }

    fun onBackPressed() {
        // The route is handed over before close so that checkout is queued while the view
        // reference is still present.
        view?.navigate(CheckoutRoute)
        view?.close()
    }

    fun onCloseClicked() {
        // Tracks the button tap before closing; back presses are not tracked.
        Analytics.track(ButtonEvent(screen = "QR Scanner", view = "Close"), tracker)
        view?.close()
    }

    /**
     * Takes Any because the pipeline can fail with errors from four different types. Object errors
     * match by equality, and every GetCurrentBookingError subtype shares one branch. Values
     * matched by no branch fall to else and show their toString text.
     */
    private fun handleError(anyError: Any) {
        view?.run {
            when (anyError) {
                ActivateBookingError.PermissionDenied -> {
                    showPermissionDenied()
                }

                ActivateBookingError.NetworkError -> {
                    showNetworkError()
                }

                RentVehicleError.UnknownError -> {
                    showError(anyError.toString())
                }

                RentVehicleError.AlreadyHasReservation -> {
                    showInvalidQrDialog(dialogsTextsDelegate.doubleBookingDialog())
                }

                RentVehicleError.AlreadyInTrip -> {
                    showVehicleNotFound(dialogsTextsDelegate.unverifiedProfileDialog())
                }

                RentVehicleError.NotRented -> {
                    // Without a saved vehicle type this case shows nothing, and the loading state
                    // from attach remains.
                    vehicle?.let {
                        showVehicleMismatch(dialogsTextsDelegate.unavailableDialog(it))
                    }
                }

                RentVehicleError.NotCharging -> {
                    vehicle?.let {
                        showBookingConflict(dialogsTextsDelegate.nighttimeDialog(it))
                    }
                }

                RentVehicleError.NotInUse -> {
                    showBookingExpired(dialogsTextsDelegate.rejectedUserDialog())
                }

                RentVehicleError.VehicleNotAvailable -> {
                    showBookingNotActive(dialogsTextsDelegate.blockedUserDialog())
                }

                RentVehicleError.LicenceNotAvailable -> {
                    showVehicleUnavailable(dialogsTextsDelegate.notActiveDialog())
                }

                RentVehicleError.Unknown -> {
                    showOtherBookingError(dialogsTextsDelegate.unauthorizedDialog())
                }

                is GetCurrentBookingError -> {
                    showError(anyError.toString())
                }

                GetVehicleError.NotFound -> {
                    showError(anyError.toString())
                }

                GetVehicleError.NoConnection -> {
                    showNoConnection()
                }

                GetVehicleError.RequestFailed -> {
                    showError(anyError.toString())
                }

                else -> showError(anyError.toString())
            }
        }
    }

    /**
     * For example, if the lookup and booking succeed but activation yields
     * ActivateBookingError.NetworkError, result is a Failure, showNetworkError runs and the view
     * stays open.
     */
    fun onQrScanned(qr: String) {
        launchInMainScope {
            // Looks up the scanned vehicle, books it, then activates the current booking.
            val result = getVehicleByVin(qr)
                .onSuccess {
                    // Saves the type before booking starts so that later failures in the chain can
                    // build the vehicle-specific dialogs.
                    vehicle = it.type
                }.flatMap {
                    createBooking(it)
                }.flatMap {
                    // Ignores the created booking and asks again for the current booking; its
                    // value is then used as the booking id.
                    getCurrentBooking()
                }.flatMap {
                    activateBooking(it.value)
                }
            // Only success closes the view; each failure leaves it open showing the error.
            when (result) {
                is Result.Failure -> handleError(result.error)
                is Result.Success -> view?.close()
            }
        }
    }

    companion object
}
