/*
 * Drives a bottom sheet for a bicycle reservation. Once the view is attached visible, it collects
 * the main-state stream. PreparationFinished and ReservationReady events load the booking with its
 * bicycle and render it, while any other state or a stream error hides the sheet. The cancel and
 * start-trip actions each read the current main state once to find the active booking. Cancel then
 * resets the state to NotStarted, and start trip first runs location checks gated by the app
 * config, with each failure mapped to a ReservationFailure and then to a view error call.
 */
package bicycle.createbooking.presentation

import app.booking10.BookingEvent
import app.config3.requireFeatures
import navigation.CacheEntry
import app.deeplink.bicycleStartTripRoute
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.flow.collectBicycle
import logging.Logger
import app.permission.LocationPermission
import app.permissions.PermissionChecker
import app.repository6.BookingFetcher
import app.repository6.CancelBooking
import result.Result
import result.ResultFactory
import app.usecase2.ReadCacheUseCase
import booking.model2.BookingWithBicycle
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class BicycleReservationSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val cancelBookingUseCase: CancelBooking,
    private val getBookingWithBicycleUseCase: BookingFetcher,
    private val permissionChecker: PermissionChecker,
    private val isLocationAvailableUseCase: ReadCacheUseCase
) :
    LifecyclePresenter<BicycleReservationSheetPresenter.View>() {


    /**
     * The reasons start trip can fail. Each value maps to its own view error method in the when at
     * the end of onStartTrip.
     */
    sealed class ReservationFailure {
        object PermissionDenied : ReservationFailure()
        object NoActiveBooking : ReservationFailure()
        object LocationUnavailable : ReservationFailure()
    }

    /**
     * The main-state subscription is only set up when the view is attached as visible. An
     * invisible attach gets no state updates.
     */
    override fun onViewAttached(isVisible: Boolean) {
        if (isVisible) {
            subscribeToMainState()
        }
    }

    fun onCloseClicked() = view?.close()

    fun onDismiss() {
        // Nothing to do when the sheet is dismissed
    }

    /**
     * The booking to cancel is taken from the current main state, not from what the sheet shows.
     * After a successful cancel the state becomes NotStarted, and the subscribed stream maps that
     * to hide(), which also clears the loading indicator.
     */
    fun onCancelBookingConfirmed() {
        launchInMainScope {
            view?.showLoading()
            // Both failure paths hide loading before showing the error, so the indicator never
            // stays up behind the error.
            when (val activeBooking = getActiveBooking()) {
                is Result.Success -> {
                    val result = cancelBooking(activeBooking.value.bookingId)
                    when (result) {
                        is Result.Success -> setMainStateToIdle()
                        is Result.Failure -> {
                            Logger.error("Error canceling booking ${result.error}")
                            view?.hideLoading()
                            view?.showError()
                        }
                    }
                }
                is Result.Failure -> {
                    Logger.error("Error canceling booking ${activeBooking.error}")
                    view?.hideLoading()
                    view?.showError()
                }
            }

        }
    }

    /**
     * The location check runs first, and the booking lookup only runs if it passes. For example,
     * with mandatory location on, permission granted and a failed location read, failure becomes
     * LocationUnavailable and showLocationError is called.
     */
    fun onStartTrip() {
        launchInMainScope {
            var failure: ReservationFailure? = null
            val hasLocationPermission = checkMandatoryLocationGranted()
            if (hasLocationPermission is Result.Failure) {
                failure = hasLocationPermission.error
            } else {
                val activeBookingResult = getActiveBooking()
                when (activeBookingResult) {
                    is Result.Success -> {
                        // The view gets the route function, which turns a booking id string into a
                        // CacheEntry. The view supplies that id itself.
                        view?.setBookingIdListener(bicycleStartTripRoute)
                    }
                    is Result.Failure -> {
                        failure = activeBookingResult.error
                    }
                }
            }
            // A null failure means both steps succeeded and the trip route was already handed
            // over, so the else does nothing.
            when (failure) {
                ReservationFailure.NoActiveBooking -> view?.showError()
                ReservationFailure.PermissionDenied -> view?.showPermissionError()
                ReservationFailure.LocationUnavailable -> view?.showLocationError()
                else -> {}
            }
        }
    }

    private suspend fun cancelBooking(bookingId: String) = await {
        cancelBookingUseCase.cancel(id = bookingId)
    }

    /**
     * Checks if the location permission is enabled on device.
     *
     * @return Result.Success if permission is enabled return Result.Failure if not
     */
    private suspend fun hasFineLocationPermissionEnabled(): Result<ReservationFailure, Unit> =
        await {
            // Any failure from the permission check becomes PermissionDenied, and its own error
            // detail is dropped.
            when (val permission =
                permissionChecker.checkPermission(permission = LocationPermission.LOCATION_FINE)) {
                is Result.Success -> {
                    ResultFactory.success(Unit)
                }
                is Result.Failure -> {
                    ResultFactory.failure(ReservationFailure.PermissionDenied)
                }
            }
        }

    /**
     * Checks if location is available on the device
     *
     * @return Result.Success if so, Result.Failure if not
     */
    private suspend fun hasLocationAvailable(): Result<ReservationFailure, Unit> =
        await {
            // Only whether the read succeeds matters here: a success counts as available, and a
            // failed read yields LocationUnavailable.
            when (val isEnabled = isLocationAvailableUseCase.read()) {
                is Result.Success -> ResultFactory.success(isEnabled.value)
                is Result.Failure -> ResultFactory.failure(ReservationFailure.LocationUnavailable)
            }
        }

    /**
     * Location checks only run when the app config requires them.
     */
    private suspend fun checkMandatoryLocationGranted(): Result<ReservationFailure, Unit> =
        await {
            // With mandatory location off, both permission and availability checks are skipped.
            // Otherwise permission is checked first, so a device lacking both reports
            // PermissionDenied.
            if (!requireFeatures().isMandatoryLocation) {
                ResultFactory.success(Unit)
            } else {
                val hasFineLocationPermission = hasFineLocationPermissionEnabled()
                when (hasFineLocationPermission) {
                    is Result.Success -> hasLocationAvailable()
                    is Result.Failure -> hasFineLocationPermission

                }
            }
        }

    /**
     * Only PreparationFinished and ReservationReady count as an active booking. Every other state,
     * and a failure to read the state, gives NoActiveBooking.
     */
    private suspend fun getActiveBooking(): Result<ReservationFailure.NoActiveBooking, ActiveBooking> =
        await {
            val mainState = getMainStateUseCase.getMainState()
            when (mainState) {
                is Result.Success -> {
                    when (val state = mainState.value) {
                        is BookingEvent.PreparationFinished -> {
                            ResultFactory.success(ActiveBooking(state.bookingId, state.vehicleId))
                        }
                        is BookingEvent.ReservationReady -> {
                            ResultFactory.success(ActiveBooking(state.bookingId, state.vehicleId))
                        }
                        else -> {
                            ResultFactory.failure(ReservationFailure.NoActiveBooking)
                        }
                    }
                }
                is Result.Failure -> ResultFactory.failure(ReservationFailure.NoActiveBooking)
            }

        }


    /**
     * The first callback handles each emitted state. The second callback also hides the sheet, so
     * a broken stream never leaves a stale sheet visible.
     */
    private fun subscribeToMainState() {
        bg {
            val bookingFlow = getMainStateStreamUseCase.stateFlow()
            bookingFlow.collectBicycle(
                {
                    when (it) {
                        is BookingEvent.PreparationFinished -> treatStatePreparationFinished(it)
                        is BookingEvent.ReservationReady -> treatStateReady(it)
                        else -> hide()
                    }
                }, {
                    hide()
                }
            )
        }
    }

    /**
     * A failed fetch is only logged. The view keeps its previous content, and the callers still
     * send their onReady or onPreparationFinished afterwards.
     */
    private suspend fun renderBooking(bookingId: String) {
        when (val bookingWithBicycle = getBookingWithBicycle(bookingId = bookingId)) {
            is Result.Success -> {
                showBooking(bookingWithBicycle.value)
            }
            is Result.Failure -> {
                Logger.error("Error getting booking with bicycle")
            }
        }
    }

    /**
     * The booking is bound before the content is made visible.
     */
    private fun showBooking(booking: BookingWithBicycle) {
        view?.displayBooking(booking)
        view?.showContent()

    }

    /**
     * renderBooking is awaited first, so onReady reaches the view only after the fetch has
     * finished or failed.
     */
    private fun treatStateReady(it: BookingEvent.ReservationReady) {
        launchInMainScope {
            renderBooking(bookingId = it.bookingId)
            view?.onReady()
        }
    }

    /**
     * Same ordering as treatStateReady, ending with onPreparationFinished instead.
     */
    private fun treatStatePreparationFinished(it: BookingEvent.PreparationFinished) {
        launchInMainScope {
            renderBooking(bookingId = it.bookingId)
            view?.onPreparationFinished()
        }
    }


    private suspend fun getBookingWithBicycle(bookingId: String) =
        await {
            getBookingWithBicycleUseCase.fetch(bookingId)
        }


    /**
     * Called from the stream callbacks, so the view calls are run through launchInMainScope.
     */
    private fun hide() {
        launchInMainScope {
            view?.hideLoading()
            view?.hideSheet()
        }
    }

    /**
     * The setState outcome is reduced to a Unit success or failure, and any error detail is
     * discarded.
     */
    private suspend fun setMainStateToIdle() = await {
        when (val result = setMainStateUseCase.setState(BookingEvent.NotStarted)) {
            is Result.Success -> ResultFactory.success(Unit)
            is Result.Failure -> ResultFactory.failure(Unit)
        }
    }


    /**
     * The sheet UI that the presenter drives. The presenter calls it only through the nullable
     * view, so calls made while detached are skipped.
     */
    interface View : BaseView {

        fun close()

        fun showPermissionError()

        fun setBookingIdListener(listener: (String) ->CacheEntry)

        fun showError()

        fun onReady()

        fun onPreparationFinished()


        fun displayBooking(booking: BookingWithBicycle)

        fun showLocationError()

        fun showLoading()

        fun hideLoading()

        fun showContent()


        fun hideSheet()
    }

    /**
     * Holds the ids read from the main state. Two instances are equal only when both bookingId and
     * vehicleId match, so the same booking on another vehicle is a different ActiveBooking.
     */
    class ActiveBooking(val bookingId: String, val vehicleId: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ActiveBooking) return false

            if (bookingId != other.bookingId) return false
            if (vehicleId != other.vehicleId) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash combines both ids in the same fields that equals compares, so equal
            // instances always hash alike.
            var result = bookingId.hashCode()
            result = 31 * result + vehicleId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActiveBooking(bookingId=$bookingId, vehicleId=$vehicleId)"
        }


    }
}
