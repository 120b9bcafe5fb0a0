/*
 * Presenter for a screen showing a motorcycle trip that is either active or paused. When the view
 * attaches, it follows the main-state stream: TripActivated and TripPaused render the trip and
 * vehicle, and any other state clears the screen. Pause, resume, storage opening and finish each
 * read the current main state, take the active booking from it, run a use case through
 * awaitInBackground, and on success write a new main state. Failures become small outcome values
 * that choose which view method to call, and every view call is null-safe in case the view has
 * detached.
 */
package app.quabenia

import analytics.Analytics
import analytics.event.ScreenIntripEvent
import analytics.event.ScreenPausedEvent
import analytics.event.TripFinishedEvent
import analytics.event.ButtonEvent
import tracking.Tracker
import app.booking10.BookingEvent
import app.booking10.BookingEvent.TripActivated
import app.booking10.BookingEvent.TripPaused
import app.booking11.ActiveBooking
import app.booking11.UnlockResult
import app.booking11.ReturnResult
import navigation.CacheEntry
import result.Result
import result.ResultFactory
import app.deeplink.checkoutRoute
import app.deeplink.finishBookingDetailRoute
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.flow.collectMotorcycle
import logging.Logger
import app.mapping.result.toResultModel
import app.voucher.Choice
import app.voucher.Mode
import booking.checkout.BookingCheckout
import download.control.DownloadFetcher
import download.control.StorageOpener
import download.control.TransferPauser
import download.control.TransferResumer
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import review.ReviewStatusProvider

class MotorcycleSysaRaPresenter(
    private val mainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingWithMotorcycleUseCase: DownloadFetcher,
    private val openStorageMotorcycleUseCase: StorageOpener,
    private val finishBookingUseCase: BookingCheckout,
    private val pauseBookingUseCase: TransferPauser,
    private val resumeBookingUseCase: TransferResumer,
    private val countCompletedTripUseCase: ReviewStatusProvider,
    private val tracker: Tracker
) : LifecyclePresenter<MotorcycleSysaRaPresenter.MotorcycleSysaRaView>() {

    /**
     * With subscribe false, no main-state subscription is started.
     */
    override fun onViewAttached(subscribe: Boolean) {
        if (subscribe) {
            subscribeToMainState()
        }
    }

    /**
     * View updates are posted to the main scope, whatever thread the observer calling this runs
     * on.
     */
    private fun hideScreen() {
        launchInMainScope {
            view?.hideProgress()
            view?.clearScreen()
        }
    }

    /**
     * The finish-trip analytics event is awaited before storage is opened, and each step reads the
     * main state on its own.
     */
    fun onFinishBooking() {
        launchInMainScope {
            trackFinishTrip()
            openStorageAndShowConfirmationDialog()
        }
    }

    /**
     * A retry goes straight to the finish flow and skips tracking and the confirmation dialog.
     */
    fun onRetryFinishBooking() {
        launchInMainScope {
            startFinishBookingFlow()
        }
    }

    fun onFinishBookingCancelled() {
        launchInMainScope {
            trackFinishTripConfirmationDialogEvent("Cancel Finish Trip")
        }
    }

    fun onFinishBookingConfirmed() {
        launchInMainScope {
            trackFinishTripConfirmationDialogEvent("Confirm Finish Trip")
            startFinishBookingFlow()
        }
    }

    /**
     * The view gets checkoutRoute as a function from booking id to CacheEntry, so the view
     * supplies the id.
     */
    fun onGoToWallet() {
        view?.showDialogFor(
            checkoutRoute
        )
    }

    /**
     * Trace: an active booking is tracked as an "Intrip" event and then paused, and success writes
     * TripPaused. No active booking gives Failed, and a pause that failed with Returned gives
     * Declined, which opens the paused dialog. Failed and Accepted both show the default state.
     * The success path does not hide progress here; only the failure path does.
     */
    fun onPauseTrip() {
        launchInMainScope {
            view?.showProgress()
            val bookingResult: Result<TripPauseOutcome, ActiveBooking> =
                when (val bResult = getActiveBooking()) {
                    is Result.Success -> {
                        val activeBooking = bResult.value
                        Analytics.track(
                            ScreenIntripEvent(
                                "Intrip",
                                activeBooking.vehicleId
                            ),
                            tracker
                        )
                        val pbResult = pauseBooking(activeBooking.bookingId)
                        when (pbResult) {
                            is Result.Success -> ResultFactory.success(activeBooking)
                            is Result.Failure -> ResultFactory.failure(pbResult.error)
                        }
                    }

                    else -> ResultFactory.failure(
                        TripPauseOutcome.Failed
                    )
                }
            when (bookingResult) {
                is Result.Success -> {
                    setMainStateToPaused(bookingResult.value)
                }

                is Result.Failure -> {
                    view?.hideProgress()
                    when (bookingResult.error) {
                        TripPauseOutcome.Declined -> view?.showPausedDialog()
                        else -> view?.showDefaultState()
                    }
                }
            }
        }
    }

    /**
     * The same shape as onPauseTrip. A "Paused" event is tracked, and success writes
     * TripActivated. No active booking gives Idle, which shows the default state, as do Rejected
     * and Unchanged. Only Resumed differs, leading to showTripResumed.
     */
    fun onResumeTrip() {
        launchInMainScope {
            view?.showProgress()
            val bookingResult: Result<TripResumeOutcome, ActiveBooking> =
                when (val bResult = getActiveBooking()) {
                    is Result.Success -> {
                        val activeBooking = bResult.value
                        Analytics.track(
                            ScreenPausedEvent(
                                "Paused",
                                activeBooking.vehicleId
                            ),
                            tracker
                        )
                        val pbResult = resumeBooking(activeBooking.bookingId)
                        when (pbResult) {
                            is Result.Success -> ResultFactory.success(activeBooking)
                            is Result.Failure -> ResultFactory.failure(pbResult.error)
                        }
                    }

                    else -> ResultFactory.failure(
                        TripResumeOutcome.Idle
                    )
                }
            when (bookingResult) {
                is Result.Success -> {
                    setMainStateToActivated(bookingResult.value)
                }

                is Result.Failure -> {
                    view?.hideProgress()
                    when (bookingResult.error) {
                        TripResumeOutcome.Resumed -> view?.showTripResumed()
                        else -> view?.showDefaultState()
                    }
                }
            }
        }
    }

    /**
     * A vehicle id exists only when the main state is TripActivated or TripPaused. Any other
     * state, or a failed open, shows the default state. Progress is hidden at the end on both
     * paths.
     */
    private suspend fun openStorageAndShowConfirmationDialog() {
        view?.showProgress()
        val result = getMainState()
        val finalResult = if (result is Result.Success) {
            val vehicleIdResult = mainStateVehicleId(
                result.value
            )
            if (vehicleIdResult is Result.Success) {
                val bookingResult = openStorage(
                    vehicleIdResult.value
                )
                when (bookingResult) {
                    is Result.Success -> {
                        ResultFactory.success(bookingResult.value)
                    }

                    else -> ResultFactory.failure(Unit)
                }
            } else ResultFactory.failure(Unit)
        } else ResultFactory.failure(Unit)
        when (finalResult) {
            is Result.Success -> view?.showConfirmed()
            else -> view?.showDefaultState()
        }
        view?.hideProgress()
    }

    /**
     * Outcomes: no active booking becomes ChoiceFirst, which matches no branch below and shows the
     * default state. ModeFirst and ModeThird finish at once. A failed prepare passes its Choice
     * through to the view mapping.
     */
    private suspend fun startFinishBookingFlow() {
        view?.showProgress()
        val bookingResult: Result<Choice, ActiveBooking> =
            when (val activeBookingResult = getActiveBooking()) {
                is Result.Success -> ResultFactory.success(activeBookingResult.value)
                is Result.Failure -> ResultFactory.failure(Choice.ChoiceFirst)
            }
        val finishResult: Result<Choice, FinishBookingResultAggregate> =
            when (bookingResult) {
                is Result.Success -> finishBooking(bookingResult.value)
                is Result.Failure -> ResultFactory.failure(bookingResult.error)
            }
        when (finishResult) {
            is Result.Success -> {
                val aggregate = finishResult.value
                when (aggregate.finishBookingResult) {
                    Mode.ModeFirst -> finishTrip(aggregate.activeBooking)
                    // For ModeSecond the trip is finished only from inside the view's
                    // dialog callback, so nothing is cleared until the view runs the operation.
                    Mode.ModeSecond -> view?.showVoucherNotValid(StateUpdateAction(aggregate))
                    Mode.ModeThird -> finishTrip(aggregate.activeBooking)
                }
                view?.hideProgress()
            }

            is Result.Failure -> {
                view?.hideProgress()
                // ChoiceSecond and ChoiceNinth are matched by type, and the rest by equality.
                // ChoiceFourth, Fourteenth, Fifteenth and Sixteenth all show the active view, and
                // any Choice not listed falls back to the default state.
                when (val error = finishResult.error) {
                    is Choice.ChoiceSecond -> view?.showTripSummary()
                    is Choice.ChoiceNinth -> view?.showPausedDialog()
                    Choice.ChoiceTenth -> view?.showFinishErrorDialog()
                    Choice.ChoiceEighth -> view?.showNetworkError()
                    Choice.ChoiceSeventh -> view?.showCompletedTrip()
                    Choice.ChoiceSixth -> view?.showFinishBookingLoading()
                    Choice.ChoiceEleventh -> view?.showFinishSuccess()
                    Choice.ChoiceTwelfth -> view?.showEmptyState()
                    Choice.ChoiceThirteenth -> view?.showPausedStateView()
                    Choice.ChoiceFourteenth -> view?.showActiveStateView()
                    Choice.ChoiceFifteenth -> view?.showActiveStateView()
                    Choice.ChoiceSixteenth -> view?.showActiveStateView()
                    Choice.ChoiceFourth -> view?.showActiveStateView()
                    Choice.ChoiceSeventeenth -> view?.showFinishCancelled()
                    Choice.ChoiceFifth -> view?.showStateError()
                    Choice.ChoiceNineteenth -> view?.showFinishedTrip()
                    Choice.ChoiceEighteenth -> view?.showNavigateBack()
                    else -> view?.showDefaultState()
                }
            }
        }
    }

    private fun subscribeToMainState() = bg {
        // First callback receives each main state, second one runs when the sheet has to go away
        mainStateStreamUseCase.stateFlow().collectMotorcycle(StateObserver(), FallbackStateObserver())
    }

    /**
     * Each caller gets a fresh read of the main state in the background, and nothing is cached
     * here.
     */
    private suspend fun getMainState() = awaitInBackground {
        getMainStateUseCase.getMainState()
    }

    /**
     * Runs in its own main-scope launch, so the vehicle details arrive apart from the state views
     * set by the caller. A failed fetch is only logged and leaves the view as it was.
     */
    private fun renderMotorcycle(bookingId: String) {
        launchInMainScope {
            val result = getBookingWithMotorcycle(bookingId)
            if (result is Result.Success) {
                val booking = result.value
                view?.hideDialog()
                view?.showTripCost(booking.motorcycleLicensePlate)
                view?.showScreenTitle(booking.motorcycleLabel)
                view?.showVehicleName(booking.motorcycleModel)
                // motorcycleGauge is passed as the batteryLevel argument.
                view?.showTripDistance(
                    booking.motorcycleRange,
                    booking.motorcycleGauge
                )
            } else if (result is Result.Failure) {
                Logger.error(
                    "Error getting booking $bookingId: ${result.error}"
                )
            }
        }
    }

    /**
     * The event is sent only for TripActivated or TripPaused, with screen "Intrip" or "Paused".
     * For example, TripPaused with vehicle "V1" sends ("Paused", "V1"). Other states send nothing.
     */
    private suspend fun trackFinishTrip() {
        val dataResult = getMainState()
        val finalResult = if (dataResult is Result.Success) {
            buildFinishedTripData(dataResult.value)
        } else ResultFactory.failure(Unit)
        when (finalResult) {
            is Result.Success -> Analytics.track(
                TripFinishedEvent(
                    finalResult.value.screen,
                    finalResult.value.vehicleId
                ),
                tracker
            )

            else -> noOpBinding()
        }
    }

    /**
     * The label is recorded against the screen name of the current state. If the state is neither
     * active nor paused, an error is logged and no event is sent.
     */
    private fun trackFinishTripConfirmationDialogEvent(label: String) = bg {
        val mainStateResult = getMainState()
        val screenResult = if (mainStateResult is Result.Success) {
            mainStateScreen(mainStateResult.value)
        } else ResultFactory.failure(Unit)
        when (screenResult) {
            is Result.Success -> Analytics.track(
                ButtonEvent(screenResult.value, label),
                tracker
            )

            else -> Logger.error("Unexpected Main State")
        }
    }

    /**
     * Both lookups accept the same two event types, so in practice they succeed or fail together.
     * The combined check keeps a partial pair from being built.
     */
    private fun buildFinishedTripData(mainState: BookingEvent): Result<Unit, FinishedTripEventData> {
        val screenResult = mainStateScreen(
            mainState
        )
        val vehicleIdResult = mainStateVehicleId(
            mainState
        )
        return when {
            screenResult is Result.Success && vehicleIdResult is Result.Success ->
                ResultFactory.success(
                    FinishedTripEventData(screenResult.value, vehicleIdResult.value)
                )

            else -> ResultFactory.failure(Unit)
        }
    }

    /**
     * Only TripActivated and TripPaused have a screen name, and every other BookingEvent fails.
     */
    private fun mainStateScreen(mainState: BookingEvent): Result<Unit, String> {
        return when (mainState) {
            is BookingEvent.TripActivated -> ResultFactory.success("Intrip")
            is BookingEvent.TripPaused -> ResultFactory.success("Paused")
            else -> ResultFactory.failure(Unit)
        }
    }

    private fun mainStateVehicleId(mainState: BookingEvent): Result<Unit, String> {
        return when (mainState) {
            is BookingEvent.TripActivated -> ResultFactory.success(mainState.vehicleId)
            is BookingEvent.TripPaused -> ResultFactory.success(mainState.vehicleId)
            else -> ResultFactory.failure(Unit)
        }
    }

    /**
     * The state views and start time are set here. Vehicle details come from renderMotorcycle's
     * separate launch.
     */
    private fun showActivatedState(detail: BookingEvent.TripActivated) {
        launchInMainScope {
            renderMotorcycle(detail.bookingId)
            view?.showStartTime(detail.bookingReferenceId)
            view?.hideProgress()
            view?.showActiveStateView()
            view?.showResumedStateView()
        }
    }

    private fun showPausedState(detail: BookingEvent.TripPaused) {
        launchInMainScope {
            renderMotorcycle(detail.bookingId)
            view?.showStartTime(detail.bookingReferenceId)
            view?.hideProgress()
            view?.showPausedStateView()
            view?.showUnpausedStateView()
        }
    }

    /**
     * Order matters: the review count is started, the main state is reset to NotStarted and
     * awaited, and only then does the finish-detail dialog open for this booking id.
     */
    private fun finishTrip(activeBooking: ActiveBooking) {
        launchInMainScope {
            countCompletedTripFlow()
            setMainStateToIdle()
            view?.showDialogFor(finishBookingDetailRoute(activeBooking.bookingId))
        }
    }

    /**
     * Failure reasons for resume. Only Resumed gets its own view path; the other three share the
     * default state.
     */
    private sealed class TripResumeOutcome {
        object Unchanged : TripResumeOutcome()
        object Idle : TripResumeOutcome()
        object Rejected : TripResumeOutcome()
        object Resumed : TripResumeOutcome()
    }

    /**
     * Failure reasons for pause. Only Declined opens the paused dialog; Accepted and Failed show
     * the default state.
     */
    private sealed class TripPauseOutcome {
        object Accepted : TripPauseOutcome()
        object Failed : TripPauseOutcome()
        object Declined : TripPauseOutcome()
    }

    /**
     * Screen contract the presenter drives. All presenter calls go through the nullable view, so
     * calls made after detach are skipped.
     */
    interface MotorcycleSysaRaView : BaseView {
        fun showTripResumed()
        fun showFinishBookingLoading()
        fun showFinishRetryPrompt()
        fun showEmptyState()
        fun showVehicleName(model: String)
        fun showFinishCancelled()
        fun showFinishErrorDialog()
        fun showPausedStateView()
        /**
         * The callback finishes the trip, so the trip ends only if the view invokes it.
         */
        fun showVoucherNotValid(onAcknowledged: () -> Unit)
        fun showCompletedTrip()
        fun showFinishSuccess()
        fun showNetworkError()
        fun showTripDistance(
            range: Int,
            batteryLevel: Int
        )

        fun showDialogFor(
            screen: (bookingId: String) -> CacheEntry
        )

        fun showResumedStateView()
        fun showProgress()
        fun hideProgress()
        fun showActiveStateView()
        fun hideDialog()
        fun showStateError()
        fun clearScreen()
        fun showDefaultState()
        fun showScreenTitle(label: String?)
        fun showPausedDialog()
        fun showFinishedTrip()
        fun showStartTime(bookingRef: String)
        fun showNavigateBack()
        fun showConfirmed()
        fun showTripCost(plate: String)
        fun showTripSummary()
        fun showUnpausedStateView()
        fun showFinishRetryDialog()
    }

    /**
     * The review status result is not used here, and the call runs through bg.
     */
    private fun countCompletedTripFlow() = bg {
        countCompletedTripUseCase.getReviewStatus()
    }

    /**
     * The booking is kept together with the prepare result, so a later finishTrip, including the
     * deferred one from the voucher dialog, still has the booking id.
     */
    private suspend fun finishBooking(activeBooking: ActiveBooking) = awaitInBackground {
        val result = finishBookingUseCase.prepareBooking(activeBooking.bookingId)
        when (result) {
            is Result.Success -> ResultFactory.success(
                FinishBookingResultAggregate(activeBooking, result.value)
            )

            is Result.Failure -> ResultFactory.failure(result.error)
        }
    }

    /**
     * The main state is converted by toResultModel, and a failed state read becomes failure(Unit).
     */
    private suspend fun getActiveBooking() = awaitInBackground {
        when (val mainStateResult = getMainState()) {
            is Result.Success -> mainStateResult.value.toResultModel()
            is Result.Failure -> ResultFactory.failure(Unit)
        }
    }

    private suspend fun getBookingWithMotorcycle(bookingId: String) = awaitInBackground {
        getBookingWithMotorcycleUseCase.fetch(bookingId)
    }

    private suspend fun openStorage(vehicleId: String) = awaitInBackground {
        openStorageMotorcycleUseCase.openStorage(vehicleId)
    }

    /**
     * The when has no else, so a new ReturnResult value would fail to compile here until it is
     * mapped. NotReturned becomes Accepted, and Returned becomes Declined.
     */
    private suspend fun pauseBooking(bookingId: String) = awaitInBackground {
        val result = pauseBookingUseCase.pause(bookingId)
        when (result) {
            is Result.Success -> ResultFactory.success(result.value)
            is Result.Failure -> ResultFactory.failure(
                when (result.error) {
                    ReturnResult.NotReturned -> TripPauseOutcome.Accepted
                    ReturnResult.Returned -> TripPauseOutcome.Declined
                }
            )
        }
    }

    private suspend fun resumeBooking(bookingId: String) = awaitInBackground {
        val result = resumeBookingUseCase.resume(bookingId)
        when (result) {
            is Result.Success -> ResultFactory.success(result.value)
            is Result.Failure -> ResultFactory.failure(
                when (result.error) {
                    // A failed resume with Unlocked becomes Resumed, which the caller shows
                    // as showTripResumed; Locked and any other reason end in the default
                    // state.
                    UnlockResult.Unlocked -> TripResumeOutcome.Resumed
                    UnlockResult.Locked -> TripResumeOutcome.Rejected
                    else -> TripResumeOutcome.Unchanged
                }
            )
        }
    }


    /**
     * NotStarted is neither TripActivated nor TripPaused, so StateObserver sends it to hideScreen.
     */
    private suspend fun setMainStateToIdle() = awaitInBackground {
        setMainStateUseCase.setState(
            BookingEvent.NotStarted
        )
    }


    private data class FinishBookingResultAggregate(
        val activeBooking: ActiveBooking,
        val finishBookingResult: Mode
    )

    data class FinishedTripEventData(val screen: String, val vehicleId: String)

    /**
     * Copies the five ActiveBooking fields into a TripPaused event. setMainStateToActivated copies
     * the same fields.
     */
    private suspend fun setMainStateToPaused(
        activeBooking: ActiveBooking
    ) = awaitInBackground {
        setMainStateUseCase.setState(TripPaused(
            bookingId = activeBooking.bookingId,
            vehicleId = activeBooking.vehicleId,
            vehicleType = activeBooking.vehicleType,
            bookingActivationTime = activeBooking.bookingActivationTime,
            bookingReferenceId = activeBooking.bookingReferenceId
        ))
    }

    private suspend fun setMainStateToActivated(
        activeBooking: ActiveBooking
    ) = awaitInBackground {
        setMainStateUseCase.setState(TripActivated(
            bookingId = activeBooking.bookingId,
            vehicleId = activeBooking.vehicleId,
            vehicleType = activeBooking.vehicleType,
            bookingActivationTime = activeBooking.bookingActivationTime,
            bookingReferenceId = activeBooking.bookingReferenceId
        ))
    }

    /**
     * Routes each streamed state to the matching render method, and any state other than active or
     * paused clears the screen.
     */
    private inner class StateObserver : (BookingEvent) -> Unit {
        override operator fun invoke(
            event: BookingEvent
        ) {
            when(event) {
                is TripActivated -> showActivatedState(event)
                is TripPaused -> showPausedState(event)
                else -> hideScreen()
            }
        }
    }

    /**
     * The event is ignored, and the screen is always cleared.
     */
    private inner class FallbackStateObserver : (BookingEvent) -> Unit {
        override operator fun invoke(
            ignoredState: BookingEvent
        ) {
            hideScreen()
        }
    }

    /**
     * Each call finishes the trip held in the captured aggregate.
     */
    private inner class StateUpdateAction(
        private val aggregate: FinishBookingResultAggregate
    ) : () -> Unit {
        override operator fun invoke() {
            finishTrip(aggregate.activeBooking)
        }
    }

    companion object
}
