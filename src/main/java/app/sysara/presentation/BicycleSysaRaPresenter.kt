/*
 * Drives the bicycle trip screen: it follows the main booking state stream, pauses and resumes the
 * active trip, and runs the finish-trip flow, reporting each outcome to a SysaRaView. When the
 * view is first attached it subscribes to the state stream. TripActivated and TripPaused states
 * then load the booking and show the matching notices, and other states call hide. Pause and
 * resume read the active booking from the stored main state, call the vehicle use case, then write
 * TripPaused or TripActivated back. Finishing checks connectivity, loads the booking, uploads the
 * last known location when permitted, and prepares the booking. On success it sets the state to
 * NotStarted and hands the finish detail route to the view. Each use-case failure is mapped into
 * one of the nested error classes and then to a single view call.
 */
package app.sysara.presentation

import analytics.event.ButtonEvent
import tracking.Tracker
import analytics.Analytics
import analytics.trip.PauseTripEvent
import analytics.trip.ResumeTripEvent
import vehicle.model.Booking
import vehicle.model.ResumeVehicleRequest
import vehicle.model.UpdateVehicleLocationModel
import vehicle.model.VehicleLocationRequest
import app.booking10.BookingEvent
import app.booking10.VehicleType
import navigation.CacheEntry
import app.deeplink.checkoutRoute
import app.deeplink.finishBookingDetailRoute
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.error.DataState
import app.ext.noOpBinding
import app.flow.collectBicycle
import logging.Logger
import app.permission.LocationPermission
import app.permissions.PermissionChecker
import app.provider.ProviderFactoryHolder
import result.Result
import result.ResultFactory
import app.usecase2.FetchItemsUseCase
import app.usecase2.ReadCacheUseCase
import app.voucher.Choice
import app.voucher.Mode
import booking.checkout.BookingCheckout
import kotlinx.coroutines.Job
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import review.ReviewStatusProvider
import vehicle.usecase.VehicleDetailUseCase
import vehicle.usecase.VehicleLocationUpdateUseCase
import vehicle.usecase.VehiclePauseUseCase
import vehicle.usecase.VehicleResumeUseCase

/**
 * Every collaborator is a constructor argument and the presenter declares no mutable fields, so
 * screen state lives in the main state use cases and the view.
 */
class BicycleSysaRaPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingWithBicycleUseCase: VehicleDetailUseCase,
    private val finishBookingUseCase: BookingCheckout,
    private val isLocationAvailableUseCase: ReadCacheUseCase,
    private val isInternetConnectionAvailableUseCase: ProviderFactoryHolder,
    private val updateVehicleLocationUseCase: VehicleLocationUpdateUseCase,
    private val getLastKnownLocationUseCase: FetchItemsUseCase,
    private val countCompletedTripUseCase: ReviewStatusProvider,
    private val resumeBookingUseCase: VehicleResumeUseCase,
    private val pauseBookingUseCase: VehiclePauseUseCase,
    private val permissionChecker: PermissionChecker,
    private val tracker: Tracker,
) : LifecyclePresenter<BicycleSysaRaPresenter.SysaRaView>() {

    /**
     * collectBicycle hands bicycle states to StateChangeHandler and other states to
     * StateResetHandler. Both paths end in hide for anything but TripActivated or TripPaused. The
     * returned Job is not kept.
     */
    private fun subscribeToMainState(): Job =
        bg(
            execution = {
                getMainStateStreamUseCase.stateFlow().collectBicycle(
                    onBicycle = StateChangeHandler()::onStateChanged,
                    onOther = StateResetHandler()::onStateIgnored,
                )
            },
        )

    /**
     * Started from finishTrip without being awaited; the review status value is dropped.
     */
    private fun countCompletedTrip(): Job = bg(
        execution = { countCompletedTripUseCase.getReviewStatus() },
    )

    /**
     * Starts the button tracking and the finish flow one after the other; this method joins
     * neither of them.
     */
    fun onFinishBookingConfirmed() {
        trackFinishTripConfirmationDialogEvent("Confirm Finish Trip")

        startFinishBookingFlow()
    }

    fun onCloseClicked() {
        view?.showCloseScreen()
    }

    fun onGoToWallet() {
        // Passes checkoutRoute, a builder taking a String, to showErrorMessage, the same hook
        // finishTrip uses with finishBookingDetailRoute.
        view?.showErrorMessage(checkoutRoute)
    }

    /**
     * Only records the cancel button; no state or view change follows.
     */
    fun onFinishBookingCancelled() {
        launchInMainScope(
            block = {
                trackFinishTripConfirmationDialogEvent("Cancel Finish Trip")
            },
        )
    }

    /**
     * On success the progress indicator is not dismissed here; showPausedState and hide are the
     * methods that call dismissProgress after a state change. On any failure it is dismissed at
     * once and the idle view is shown.
     */
    fun onPauseTrip() {
        launchInMainScope(
            block = {
                view?.showProgress()

                val pauseTripResult: Result<PauseBookingError, ActiveBooking> =
                    when (val activeBookingResult = getActiveBooking()) {
                        is Result.Success -> {
                            // A missing active booking becomes PauseFailedError, replacing the
                            // NoActiveBookingError from getActiveBooking, so the branch below only
                            // ever sees pause errors.
                            val activeBooking = activeBookingResult.value
                            // The event is tracked with the Intrip screen name before the pause
                            // call, so it is sent even when the pause then fails.
                            Analytics.track(
                                event = PauseTripEvent("Intrip", activeBooking.vehicleId),
                                tracker = tracker,
                            )
                            // Success keeps the ActiveBooking rather than the use case's value,
                            // because SetPausedStateCoroutine needs its ids, type, time and
                            // reference to rebuild the state.
                            when (val pauseBookingResult = pauseBooking(activeBooking.id)) {
                                is Result.Success -> Result.Success(activeBooking)
                                is Result.Failure -> Result.Failure(pauseBookingResult.error)
                            }
                        }
                        is Result.Failure -> Result.Failure(PauseBookingError.PauseFailedError)
                    }

                when (pauseTripResult) {
                    is Result.Success -> {
                        // Writes TripPaused into the main state; the Result of the write is not
                        // inspected.
                        SetPausedStateCoroutine(pauseTripResult.value)()
                    }
                    is Result.Failure -> {
                        // Every pause error, whether not allowed, unknown or no active booking,
                        // ends the same way.
                        view?.dismissProgress()
                        view?.showIdle()
                    }
                }
            },
        )
    }

    /**
     * Follows the same steps as onPauseTrip, with a ResumeTripEvent labelled Paused and
     * TripActivated written on success.
     */
    fun onResumeTrip() {
        launchInMainScope(
            block = {
                view?.showProgress()

                val resumeTripResult: Result<ResumeBookingError, ActiveBooking> =
                    when (val activeBookingResult = getActiveBooking()) {
                        is Result.Success -> {
                            val activeBooking = activeBookingResult.value
                            Analytics.track(
                                event = ResumeTripEvent("Paused", activeBooking.vehicleId),
                                tracker = tracker,
                            )
                            when (val resumeBookingResult = resumeBooking(activeBooking.id)) {
                                is Result.Success -> Result.Success(activeBooking)
                                is Result.Failure -> Result.Failure(resumeBookingResult.error)
                            }
                        }
                        is Result.Failure -> Result.Failure(ResumeBookingError.ResumeFailedError)
                    }

                when (resumeTripResult) {
                    is Result.Success -> {
                        // Writes TripActivated built from the same ActiveBooking; progress is not
                        // dismissed on this path.
                        SetActivatedStateCoroutine(resumeTripResult.value)()
                    }

                    is Result.Failure -> {
                        view?.dismissProgress()
                        // ResumeLimitError shows the telematics error. ResumeUnknownError,
                        // ResumeNotAllowedError and ResumeFailedError all end in the idle view.
                        when (resumeTripResult.error) {
                            ResumeBookingError.ResumeLimitError -> view?.showTelematicsError()
                            ResumeBookingError.ResumeUnknownError -> view?.showIdle()
                            else -> view?.showIdle()
                        }
                    }
                }
            },
        )
    }

    /**
     * Only a fresh creation subscribes; re-attaching with createdFromScratch false starts no
     * second collection.
     */
    override fun onViewAttached(createdFromScratch: Boolean) {
        if (createdFromScratch) {
            subscribeToMainState()
        }
    }

    /**
     * Runs findBookingForFinish, then finishBooking for that booking id, then branches on the
     * returned Mode. dismissProgress runs after every branch, including the voucher dialog, where
     * the trip finishes only once the dialog's callback fires.
     */
    private fun startFinishBookingFlow() {
        launchInMainScope(
            block = {
                view?.showProgress()

                when (val findBookingResult = findBookingForFinish()) {
                    is Result.Success -> {
                        // On success the value is the Mode that decides how the trip ends.
                        val financeActionResult = finishBooking(findBookingResult.value.id)

                        when (financeActionResult) {
                            is Result.Success -> {
                                // Pairs the booking with its Mode so StateAction can later finish
                                // this same booking from the voucher dialog callback.
                                val bookingFinishedResult = FinishBookingResultAggregate(findBookingResult.value, financeActionResult.value)

                                // ModeFirst and ModeThird finish at once. ModeSecond shows the
                                // voucher-not-valid message and reaches finishTrip only through
                                // onAcknowledged.
                                when (bookingFinishedResult.finishBookingResult) {
                                    Mode.ModeFirst -> finishTrip(bookingFinishedResult.booking)
                                    Mode.ModeSecond -> view?.showVoucherNotValid(
                                        onAcknowledged = StateAction(bookingFinishedResult)::runAction,
                                    )
                                    Mode.ModeThird -> finishTrip(bookingFinishedResult.booking)
                                }
                            }
                            is Result.Failure -> {
                                val financeActionError = financeActionResult.error
                                // Lookup errors and prepare errors both go through
                                // handleFinishError, so one mapping decides the view for every
                                // FinishBookingError.
                                handleFinishError(financeActionError)
                            }
                        }
                    }

                    is Result.Failure -> {
                        val checkError = findBookingResult.error
                        handleFinishError(checkError)
                    }
                }

                view?.dismissProgress()
            },
        )
    }

    /**
     * Maps each Choice failure from prepareBooking to a FinishBookingError. For example,
     * ChoiceSeventh becomes RideTooShortError, which handleFinishError sends to showTripError. Any
     * Choice not listed becomes UnexpectedError and ends in showIdle.
     */
    private suspend fun finishBooking(id: String) =
        awaitInBackground(
            block = {
                when (val finishResult = finishBookingUseCase.prepareBooking(id)) {
                    is Result.Success -> Result.Success(finishResult.value)
                    is Result.Failure -> {
                        when (finishResult.error) {
                            is Choice.ChoiceSecond -> Result.Failure(FinishBookingError.ServerUnavailableError)
                            is Choice.ChoiceNinth -> Result.Failure(FinishBookingError.PaymentRequiredError)
                            is Choice.ChoiceTenth -> Result.Failure(FinishBookingError.BookingExpiredError)
                            is Choice.ChoiceEighth -> Result.Failure(FinishBookingError.BookingLockedError)
                            is Choice.ChoiceSeventh -> Result.Failure(FinishBookingError.RideTooShortError)
                            is Choice.ChoiceSixth -> Result.Failure(FinishBookingError.RideTooLongError)
                            is Choice.ChoiceEleventh -> Result.Failure(FinishBookingError.ParkingZoneError)
                            is Choice.ChoiceTwelfth -> Result.Failure(FinishBookingError.PaymentFailedError)
                            is Choice.ChoiceThirteenth -> Result.Failure(FinishBookingError.DamagedVehicleError)
                            is Choice.ChoiceFourteenth -> Result.Failure(FinishBookingError.LockFailedError)
                            is Choice.ChoiceFifteenth -> Result.Failure(FinishBookingError.UnknownStateError)
                            is Choice.ChoiceSixteenth -> Result.Failure(FinishBookingError.ReservationError)
                            is Choice.ChoiceFourth -> Result.Failure(FinishBookingError.MaintenanceError)
                            is Choice.ChoiceSeventeenth -> Result.Failure(FinishBookingError.TripNotStartedError)
                            is Choice.ChoiceFifth -> Result.Failure(FinishBookingError.TripAlreadyEndedError)
                            is Choice.ChoiceNineteenth -> Result.Failure(FinishBookingError.LocationUnavailableError)
                            is Choice.ChoiceEighteenth -> Result.Failure(FinishBookingError.BookingNotFoundError)

                            else -> Result.Failure(FinishBookingError.UnexpectedError)
                        }
                    }
                }
            },
        )

    /**
     * Any failure to load the booking becomes VehicleUnavailableError, which has no branch in
     * handleFinishError and so shows idle.
     */
    private suspend fun getBookingWithBicycle(id: String) =
        awaitInBackground(
            block = {
                when (val checkBookingResult = getBookingWithBicycleUseCase.loadVehicle(id)) {
                    is Result.Success -> Result.Success(checkBookingResult.value)
                    is Result.Failure -> Result.Failure(FinishBookingError.VehicleUnavailableError)
                }
            },
        )

    /**
     * sendVehicleLocation only tests this for Success, so the error object chosen here never
     * reaches the view.
     */
    private suspend fun hasFineLocationPermissionEnabled() =
        awaitInBackground(
            block = {
                when (permissionChecker.checkPermission(LocationPermission.LOCATION_FINE)) {
                    is Result.Success -> Result.Success(Unit)
                    is Result.Failure -> Result.Failure(FinishBookingError.BookingNotFoundError)
                }
            },
        )

    /**
     * Reads the cached location availability; as with the permission check, only Success or
     * Failure matters to sendVehicleLocation.
     */
    private suspend fun hasLocationAvailable() =
        awaitInBackground(
            block = {
                when (val locationAvailableResult = isLocationAvailableUseCase.read()) {
                    is Result.Success -> Result.Success(locationAvailableResult.value)
                    is Result.Failure -> Result.Failure(FinishBookingError.LocationUnavailableError)
                }
            },
        )

    /**
     * Accepts only TripActivated or TripPaused, copying bookingActivationTime into creationTime
     * and bookingReferenceId into referenceId. Any other state, or a failed read, yields
     * NoActiveBookingError. Pause, resume and finish all start from this lookup.
     */
    private suspend fun getActiveBooking() =
        awaitInBackground(
            block = {
                when (val mainStateResult = getMainState()) {
                    is Result.Success -> when (val activeBooking = mainStateResult.value) {
                        is BookingEvent.TripActivated -> ResultFactory.success(
                            ActiveBooking(
                                activeBooking.bookingId,
                                activeBooking.vehicleId,
                                activeBooking.vehicleType,
                                activeBooking.bookingActivationTime,
                                activeBooking.bookingReferenceId,
                            ),
                        )

                        is BookingEvent.TripPaused -> ResultFactory.success(
                            ActiveBooking(
                                activeBooking.bookingId,
                                activeBooking.vehicleId,
                                activeBooking.vehicleType,
                                activeBooking.bookingActivationTime,
                                activeBooking.bookingReferenceId,
                            ),
                        )

                        else -> ResultFactory.failure(FinishBookingError.NoActiveBookingError)
                    }

                    is Result.Failure -> ResultFactory.failure(FinishBookingError.NoActiveBookingError)
                }
            },
        )

    /**
     * This is the first check in findBookingForFinish; a failure becomes InternetUnavailableError
     * and stops the finish flow.
     */
    private suspend fun isInternetConnectionAvailable() =
        awaitInBackground(
            block = {
                when (val internetConnectionResult = isInternetConnectionAvailableUseCase.getFactory()) {
                    is Result.Success -> Result.Success(internetConnectionResult.value)
                    is Result.Failure -> Result.Failure(FinishBookingError.InternetUnavailableError)
                }
            },
        )

    /**
     * Writes NotStarted into the main state; finishTrip awaits this before handing over the finish
     * route.
     */
    private suspend fun setMainStateToIdle() =
        awaitInBackground(
            block = {
                setMainStateUseCase.setState(BookingEvent.NotStarted)
            },
        )

    /**
     * The review status request is started without waiting. The state reset to NotStarted is
     * awaited, and only then does the view get the finish detail route for this booking id.
     */
    private fun finishTrip(booking: Booking) {
        launchInMainScope(
            block = {
                countCompletedTrip()

                setMainStateToIdle()

                view?.showErrorMessage(finishBookingDetailRoute(booking.id))
            },
        )
    }

    /**
     * Error207 becomes ResumeLimitError, Unknown becomes ResumeUnknownError, and every other
     * failure becomes ResumeNotAllowedError. onResumeTrip only checks whether the result is a
     * Success.
     */
    private suspend fun resumeBooking(id: String) =
        awaitInBackground(
            block = {
                when (val resumeResult = resumeBookingUseCase.resumeVehicle(id)) {
                    is Result.Success -> Result.Success(resumeResult.value)
                    is Result.Failure -> when (resumeResult.error) {
                        VehicleLocationRequest.Error207 -> Result.Failure(ResumeBookingError.ResumeLimitError)
                        VehicleLocationRequest.Unknown -> Result.Failure(ResumeBookingError.ResumeUnknownError)
                        else -> Result.Failure(ResumeBookingError.ResumeNotAllowedError)
                    }
                }
            },
        )

    /**
     * Conflict becomes PauseNotAllowedError and Unknown becomes PauseUnknownError; the success
     * value is passed on but onPauseTrip only checks for Success.
     */
    private suspend fun pauseBooking(id: String) =
        awaitInBackground(
            block = {
                when (val pauseBookingResult = pauseBookingUseCase.pauseVehicle(id)) {
                    is Result.Success -> Result.Success(pauseBookingResult.value)
                    is Result.Failure -> when (pauseBookingResult.error) {
                        ResumeVehicleRequest.Conflict -> Result.Failure(PauseBookingError.PauseNotAllowedError)
                        ResumeVehicleRequest.Unknown -> Result.Failure(PauseBookingError.PauseUnknownError)
                    }
                }
            },
        )

    /**
     * Returns the use case's Result unchanged; getActiveBooking and
     * trackFinishTripConfirmationDialogEvent each branch on it.
     */
    private suspend fun getMainState() = awaitInBackground(
        block = {
            getMainStateUseCase.getMainState()
        },
    )

    /**
     * Failure becomes LocationUnavailableError, but sendVehicleLocation uploads only on Success
     * and otherwise drops the error.
     */
    private suspend fun getLastKnownLocation() =
        awaitInBackground(
            block = {
                when (val lastKnownLocationResult = getLastKnownLocationUseCase.fetchItems()) {
                    is Result.Success -> Result.Success(lastKnownLocationResult.value)
                    is Result.Failure -> Result.Failure(FinishBookingError.LocationUnavailableError)
                }
            },
        )

    /**
     * Called by both state handlers for states they do not show as a trip; it clears progress and
     * calls showActive.
     */
    private fun hide() {
        launchInMainScope(
            block = {
                view?.dismissProgress()
                view?.showActive()
            },
        )
    }

    /**
     * showBookingInfo is not a suspend call; it hands the booking load to its own
     * launchInMainScope block, which also calls dismissProgress afterwards.
     */
    private fun showActivatedState(mainState: BookingEvent.TripActivated) {
        launchInMainScope(
            block = {
                showBookingInfo(mainState.bookingId)
                view?.dismissProgress()
                view?.showTripSummary()
                view?.showTripResumedNotice()
            },
        )
    }

    /**
     * Paused counterpart of showActivatedState: the same booking load, then the paused notice and
     * banner.
     */
    private fun showPausedState(mainState: BookingEvent.TripPaused) {
        launchInMainScope(
            block = {
                showBookingInfo(mainState.bookingId)
                view?.dismissProgress()
                view?.showTripPausedNotice()
                view?.showPausedBanner()
            },
        )
    }

    /**
     * Loads the bicycle booking and shows it as finished; a failure is only logged, and progress
     * is dismissed either way.
     */
    private fun showBookingInfo(bookingId: String) {
        launchInMainScope(
            block = {
                when (val bookingResult = getBookingWithBicycle(bookingId)) {
                    is Result.Success -> showBookingFinished(bookingResult.value)
                    is Result.Failure -> Logger.error("Error getting booking with bicycle")
                }
                view?.dismissProgress()
            },
        )
    }

    /**
     * A failed state read gives null, and both null and a non-trip state fall to the else branch,
     * which logs instead of tracking. For example, a NotStarted state makes mapTripState fail, so
     * no ButtonEvent is sent.
     */
    private fun trackFinishTripConfirmationDialogEvent(name: String) =
        bg(
            execution = {
                val state = when (val state = getMainState()) {
                    is Result.Success -> state.value
                    is Result.Failure -> null
                }

                when (val mapResult = state?.let { mapTripState(it) }) {
                    is Result.Success -> {
                        Analytics.track(
                            event = ButtonEvent(screen = mapResult.value, view = name),
                            tracker = tracker,
                        )
                    }
                    else -> Logger.error("Unexpected Main State")
                }
            },
        )



    /**
     * Best-effort upload during finishing. The && skips the availability read when the permission
     * check fails, and a missing or failed location leads to the no-op binding. The update's
     * Result is discarded, so finishing continues either way.
     */
    private suspend fun sendVehicleLocation(bookingWithBicycle: Booking) {
        val vehicleLocation = if (hasFineLocationPermissionEnabled() is Result.Success && hasLocationAvailable() is Result.Success) {
            getLastKnownLocation()
        } else {
            null
        }

        when (vehicleLocation) {
            is Result.Success -> updateVehicleLocation(
                UpdateVehicleLocationModel(
                    bookingWithBicycle.vehicleId,
                    VehicleType.BICYCLE,
                    DataState(vehicleLocation.value.latitude, vehicleLocation.value.longitude),
                ),
            )

            else -> noOpBinding()
        }
    }

    /**
     * Failure becomes VehicleLocationError, which sendVehicleLocation does not read.
     */
    private suspend fun updateVehicleLocation(updateVehicleLocationModel: UpdateVehicleLocationModel) =
        awaitInBackground(
            block = {
                when (val updateLocationResult = updateVehicleLocationUseCase.updateLocation(updateVehicleLocationModel)) {
                    is Result.Success -> Result.Success(updateLocationResult.value)
                    is Result.Failure -> Result.Failure(FinishBookingError.VehicleLocationError)
                }
            },
        )

    /**
     * Uses the same screen names as the pause and resume events: Paused for TripPaused and Intrip
     * for TripActivated. Any other state fails with Unit.
     */
    private fun mapTripState(mainState: BookingEvent): Result<Unit, String> = when (mainState) {
        is BookingEvent.TripPaused -> ResultFactory.success("Paused")
        is BookingEvent.TripActivated -> ResultFactory.success("Intrip")
        else -> ResultFactory.failure(Unit)
    }

    /**
     * Shows the booking, then the finished state; reached only after a successful load in
     * showBookingInfo.
     */
    private fun showBookingFinished(booking: Booking) {
        view?.showBooking(booking)
        view?.showFinished()
    }

    /**
     * Stops at the first failing step, in this order: internet check, active booking lookup,
     * bicycle booking load. The location upload runs only after a successful load and does not
     * change the returned Result.
     */
    private suspend fun findBookingForFinish(): Result<FinishBookingError, Booking> {
        val internetConnectionAvailable = isInternetConnectionAvailable()
        if (internetConnectionAvailable is Result.Failure) {
            return Result.Failure(internetConnectionAvailable.error)
        }

        val bookingResult = getActiveBooking()
        if (bookingResult is Result.Failure) {
            return Result.Failure(bookingResult.error)
        }

        // Reaching this line means the lookup above returned Success, so the cast holds.
        val bookingWithBicycle = getBookingWithBicycle((bookingResult as Result.Success).value.id)
        if (bookingWithBicycle is Result.Success) {
            sendVehicleLocation(bookingWithBicycle.value)
        }
        return bookingWithBicycle
    }

    /**
     * Maps each FinishBookingError to one view call. VehicleUnavailableError,
     * NoActiveBookingError, UnexpectedError and VehicleLocationError have no branch and end in
     * showIdle; for example, finishing with no active trip shows the idle view.
     */
    private fun handleFinishError(error: FinishBookingError) = when (error) {
        is FinishBookingError.InternetUnavailableError -> view?.showPermissionDenied()
        is FinishBookingError.ServerUnavailableError -> view?.showReservationError()

        is FinishBookingError.PaymentRequiredError -> view?.showNetworkError()
        is FinishBookingError.BookingExpiredError -> view?.showTripResumed()
        is FinishBookingError.BookingLockedError -> view?.showTripEnded()
        is FinishBookingError.RideTooShortError -> view?.showTripError()
        is FinishBookingError.RideTooLongError -> view?.showTripPaused()
        is FinishBookingError.ParkingZoneError -> view?.showFinishError()
        is FinishBookingError.PaymentFailedError -> view?.showTripStarted()
        is FinishBookingError.DamagedVehicleError -> view?.showGenericError()
        is FinishBookingError.LockFailedError -> view?.showGenericError()
        is FinishBookingError.UnknownStateError -> view?.showGenericError()

        is FinishBookingError.ReservationError -> view?.showGenericError()
        is FinishBookingError.MaintenanceError -> view?.showMaintenanceMessage()

        is FinishBookingError.TripNotStartedError -> view?.showBookingError()
        is FinishBookingError.TripAlreadyEndedError -> view?.showLocationError()
        is FinishBookingError.LocationUnavailableError -> view?.showLocationOff()
        is FinishBookingError.BookingNotFoundError -> view?.showRetryDialog()
        else -> view?.showIdle()
    }

    /**
     * Carries the booking and its Mode from the prepare step into the Mode branch and the voucher
     * callback.
     */
    private data class FinishBookingResultAggregate(
        val booking: Booking,
        val finishBookingResult: Mode,
    )

    /**
     * PauseFailedError marks a missing active booking; the other two come from pauseBooking.
     */
    private sealed class PauseBookingError {
        object PauseFailedError : PauseBookingError()
        object PauseUnknownError : PauseBookingError()
        object PauseNotAllowedError : PauseBookingError()
    }

    /**
     * ResumeFailedError marks a missing active booking; the other three come from resumeBooking.
     */
    private sealed class ResumeBookingError {
        object ResumeFailedError : ResumeBookingError()
        object ResumeNotAllowedError : ResumeBookingError()
        object ResumeUnknownError : ResumeBookingError()
        object ResumeLimitError : ResumeBookingError()
    }

    /**
     * Shared by the finish flow and its helpers; handleFinishError gives most objects their own
     * view call and sends the rest to showIdle.
     */
    sealed class FinishBookingError {
        object InternetUnavailableError : FinishBookingError()

        object BookingNotFoundError : FinishBookingError()

        object VehicleUnavailableError : FinishBookingError()
        object LocationUnavailableError : FinishBookingError()
        object NoActiveBookingError : FinishBookingError()
        object ServerUnavailableError : FinishBookingError()
        object LockFailedError : FinishBookingError()
        object DamagedVehicleError : FinishBookingError()
        object ReservationError : FinishBookingError()
        object PaymentFailedError : FinishBookingError()
        object ParkingZoneError : FinishBookingError()
        object UnknownStateError : FinishBookingError()
        object TripNotStartedError : FinishBookingError()
        object UnexpectedError : FinishBookingError()
        object VehicleLocationError : FinishBookingError()
        object MaintenanceError : FinishBookingError()
        object TripAlreadyEndedError : FinishBookingError()
        object PaymentRequiredError : FinishBookingError()
        object BookingExpiredError : FinishBookingError()
        object BookingLockedError : FinishBookingError()
        object RideTooShortError : FinishBookingError()
        object RideTooLongError : FinishBookingError()
    }

    /**
     * Trip data copied out of a TripActivated or TripPaused state so that pause and resume can
     * write the other state back with the same values.
     */
    data class ActiveBooking(
        val id: String,
        val vehicleId: String,
        val vehicleType: VehicleType?,
        val creationTime: Long,
        val referenceId: String,
    )

    /**
     * The presenter reaches it only through the nullable view, so calls made while no view is
     * attached are skipped.
     */
    interface SysaRaView : BaseView {

        fun showIdle()

        fun showActive()

        fun showTelematicsError()

        fun showTripError()

        fun showTripSummary()

        /**
         * The presenter passes a callback that finishes the trip; it runs only if the view invokes
         * it.
         */
        fun showVoucherNotValid(onAcknowledged: () -> Unit)

        fun showBooking(booking: Booking)

        fun showCloseScreen()

        fun showFinished()

        fun showTripResumed()

        fun showTripPaused()

        fun showTripPausedNotice()

        fun showTripStarted()

        fun showTripResumedNotice()

        fun showFinishError()

        fun showReservationError()

        fun showBookingError()

        fun showNetworkError()

        fun showLocationError()

        fun showPermissionDenied()

        fun showGenericError()

        fun showMaintenanceMessage()

        fun showTripEnded()

        fun showLocationOff()

        fun showRetryDialog()

        /**
         * Receives a route builder taking a String, such as checkoutRoute or
         * finishBookingDetailRoute(booking.id).
         */
        fun showErrorMessage(navigationModel: (String) -> CacheEntry)

        fun showPausedBanner()

        fun showProgress()

        fun dismissProgress()
    }

    /**
     * Set local state to be PAUSED
     */
    inner class SetPausedStateCoroutine(private val booking: ActiveBooking) {
        /**
         * Rebuilds TripPaused from the ActiveBooking fields in the order getActiveBooking read
         * them, so ids, activation time and reference carry over; onPauseTrip ignores the returned
         * Result.
         */
        suspend operator fun invoke(): Result<*, *> = awaitInBackground { setMainStateUseCase.setState(BookingEvent.TripPaused(
            booking.id,
            booking.vehicleId,
            booking.vehicleType,
            booking.creationTime,
            booking.referenceId)) }
    }

    /**
     * Set local state to be ACTIVATED
     */
    inner class SetActivatedStateCoroutine(private val booking: ActiveBooking) {
        /**
         * Same rebuild as SetPausedStateCoroutine, but writing TripActivated after a successful
         * resume.
         */
        suspend operator fun invoke(): Result<*, *> = awaitInBackground { setMainStateUseCase.setState(BookingEvent.TripActivated(
            booking.id,
            booking.vehicleId,
            booking.vehicleType,
            booking.creationTime,
            booking.referenceId)) }
    }

    /**
     * Handle a state change: an activated or paused trip is shown, any other state hides the view
     */
    inner class StateChangeHandler {
        fun onStateChanged(state: BookingEvent) {
            when (state) {
                is BookingEvent.TripActivated -> showActivatedState(state)
                is BookingEvent.TripPaused -> showPausedState(state)
                else -> hide()
            }
        }
    }

    /**
     * State is not processed by this view. Hide the view until further action
     */
    inner class StateResetHandler {
        /**
         * The passed state is not read; any state routed here only triggers hide.
         */
        fun onStateIgnored(state: BookingEvent) {
            hide()
        }
    }

    /**
     * Handle any action on the view
     */
    private inner class StateAction(private val action: FinishBookingResultAggregate) {
        /**
         * Finishes the booking held in the aggregate without checking its Mode again.
         */
        fun runAction() {
            finishTrip(action.booking)
        }
    }

    companion object
}
