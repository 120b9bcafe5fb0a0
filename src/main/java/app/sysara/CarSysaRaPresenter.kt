/*
 * Drives a car-trip screen: it follows the main booking state and a ConfigurationState stream,
 * sends lock and unlock commands, and runs the finish-booking flow. Resuming subscribes to both
 * streams; a TripActivated state loads the booking's car and shows its model, name, label and
 * range or charge, while any other state or a stream error hides the loaders. Lock and unlock
 * first require Bluetooth to be enabled, then turn each failure into a CommandResult that
 * handleCommandStatus maps to a dialog or screen, tracking analytics along the way. Finishing a
 * trip sends a lock, resolves the active booking from the main state, reports the car's last
 * location, asks BookingCheckout to prepare the booking, and maps its Choice failure or Mode
 * success to a view call or to finishTrip, which resets the main state to NotStarted and opens the
 * booking detail.
 */
package app.sysara

import analytics.Analytics
import tracking.Tracker
import analytics.event.BluetoothConnectionLostEvent
import analytics.event.BluetoothDisabledEvent
import analytics.event.ButtonEvent
import analytics.event.LockCarEvent
import analytics.event.LockCommandEvent
import analytics.event.NavigationScreenEvent
import analytics.event.TripStateEvent
import analytics.event.UnlockCarEvent
import app.booking10.BookingEvent
import app.booking10.VehicleType
import result.Result
import result.failure
import result.flatMap
import result.foldMap
import result.map
import result.mapFailure
import result.onSuccess
import result.success
import app.deeplink.bookingDetailRoute
import app.deeplink.checkoutRoute
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.error.AppError
import app.error.DataState
import app.ext.noOpBinding
import app.flow.collectCar
import logging.Logger
import app.rental.BookingWithCar
import app.rental.EngineType
import app.rental.RentalState
import app.rental.ReturnState
import app.rental.VehicleLocationUpdate
import app.rental.manufacturerModel
import telematics.config.ConfigurationState
import app.telematics2.ContinentalLocker
import app.telematics2.ContinentalUnlocker
import app.telematics2.StateFlowProvider
import app.usecase2.FetchItemsUseCase
import app.vehicle.usecase.GetVehicleUseCase
import app.vehicle.usecase.UpdateVehicleLocationUseCase
import app.voucher.Choice
import app.voucher.Mode
import booking.checkout.BookingCheckout
import bluetooth.BluetoothState
import kotlinx.coroutines.flow.FlowCollector
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import review.ReviewStatusProvider
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError

class CarSysaRaPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getNorbeDorStreamStateUseCase: StateFlowProvider,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingWithCarUseCase: GetVehicleUseCase,
    private val finishBookingUseCase: BookingCheckout,
    private val unlockTelematicCommandUseCase: ContinentalUnlocker,
    private val lockTelematicCommandUseCase: ContinentalLocker,
    private val bluetoothUtils: BluetoothState,
    private val countCompletedTripUseCase: ReviewStatusProvider,
    private val updateVehicleLocationUseCase: UpdateVehicleLocationUseCase,
    private val getLastKnownLocationUseCase: FetchItemsUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<CarSysaRaPresenter.CarSysaRaView>() {

    /**
     * Screen the presenter drives; every presenter call reaches it through the nullable view, so
     * calls are skipped while view is null.
     */
    interface CarSysaRaView : BaseView {
        fun showVehicleId(requestName: String?)
        fun showVehicleModel(carModelName: String)
        fun showVehicleName(manufacturerModel: String?)

        fun showLockErrorMessage(error: Throwable)

        fun showLoading()

        fun hideActiveSearchLoading()

        fun hideLoading()

        fun showMainLoading()

        fun hideMainLoading()

        fun showDefaultState()

        fun showScanningLoading()

        fun showConnectingLoading()

        fun showCombustionRange(carRange: Int, carGauge: Int)

        fun showElectricCharge(carRange: Int, carGauge: Int)
        fun showCommandUnansweredDialog()

        fun showBluetoothTurnedOff()
        fun showBluetoothConnectionFailed()

        fun showBluetoothLost()
        fun showLockError()
        fun showUnreachable()
        fun showActiveBookingCancel()
        fun showOtherState()
        fun showFinishedState()
        fun showNoConnection()
        fun showFinishBookingInProgress()
        fun showBookingNotFound()
        fun showCarNotFound()
        fun showFinishBookingSuccess()
        fun showFinishBookingCancelled()
        fun showFinishBookingFailed()
        fun showFinishBookingError()
        fun showFinishBookingConfirmation(onConfirm: () -> Unit)
        fun showFinishBookingDialog()
        /**
         * Takes a route builder from String to CacheEntry rather than a built entry; the presenter
         * passes both checkoutRoute and the result of bookingDetailRoute(id).
         */
        fun showErrorMessage(route: (String) -> CacheEntry)
    }

    /**
     * Failure reasons for lock and unlock commands, which handleCommandStatus turns into the
     * unanswered-command dialog or the Bluetooth-lost screen.
     */
    private sealed class CommandResult {
        object ConnectionLost : CommandResult()
        object Timeout : CommandResult()
        object Cancelled : CommandResult()
    }

    /**
     * Snapshot of a TripActivated main state built by getActiveBooking; creationTime holds
     * bookingActivationTime and referenceId holds bookingReferenceId.
     */
    data class ActiveBooking(
        val id: String,
        val vehicleId: String,
        val vehicleType: VehicleType?,
        val creationTime: Long,
        val referenceId: String
    )

    /**
     * Keeps the booking next to the Mode from prepareBooking so the success branch of
     * startFinishBookingFlow can hand the booking to finishTrip.
     */
    private data class FinishBookingResultAggregate(
        val activeBooking: ActiveBooking,
        val finishBookingResult: Mode
    )


    /**
     * Every resume calls onVisibilityChanged(true), which starts both stream subscriptions again.
     */
    override fun onResumed() = onVisibilityChanged(true)

    fun onVisibilityChanged(visible: Boolean) {
        /**
         * Only true acts; a false value changes nothing here.
         */
        if (visible) {
            subscribeToMainState()
            subscribeToNorbeDorState()
        }
    }

    fun onDoneClicked() {
        // Passes the checkoutRoute builder itself, so the view supplies the String the entry is
        // built from.
        view?.showErrorMessage(checkoutRoute)
    }

    fun onLockCar() {
        launchInMainScope {
            Analytics.track(LockCarEvent(), tracker)
            view?.showLoading()
            // With Bluetooth off this fails early with ConnectionLost and lockCar is never called;
            // a failed lock yields Cancelled. Both failures reach handleCommandStatus, while
            // success does nothing beyond hiding the loader.
            checkBluetoothState()
                .flatMap { lockCar() }
                .foldMap(
                    { handleCommandStatus(it) },
                    { noOpBinding(this@CarSysaRaPresenter) }
                )
            // Runs after either branch, so the loader shown above is cleared on success and on
            // failure alike.
            view?.hideLoading()
        }
    }

    fun onUnlockCar() {
        launchInMainScope {
            Analytics.track(UnlockCarEvent(), tracker)
            view?.showLoading()
            // Same chain as onLockCar, with unlockCar as the command.
            checkBluetoothState()
                .flatMap { unlockCar() }
                .foldMap(
                    { handleCommandStatus(it) },
                    { noOpBinding(this@CarSysaRaPresenter) }
                )
            view?.hideLoading()
        }
    }

    fun onConfirmFinishTrip() {
        // The button event is sent only if the main state is TripActivated; the flow starts
        // whatever the tracking finds.
        trackFinishTripConfirmationDialogEvent("Confirm Finish Trip")
        startFinishBookingFlow()
    }

    fun onBluetoothTurnedOff() {
        Analytics.track(NavigationScreenEvent("BT turned off"), tracker)
        view?.showBluetoothTurnedOff()
    }

    fun onBluetoothConnectionFailed() {
        Analytics.track(NavigationScreenEvent("BT connection failed"), tracker)
        view?.showBluetoothConnectionFailed()
    }

    private suspend fun unlockCar(): Result<CommandResult.Cancelled, Unit> = await {
        // Start time for the duration that trackLockCommand reports, on both outcomes.
        val time = System.currentTimeMillis()
        unlockTelematicCommandUseCase
            .unlock()
            .mapFailure {
                trackLockCommand(time, LockCommandEvent.CommandType.UNLOCK, it)
                // Only a failure that carries a non-null error is shown to the user, but every
                // failure still becomes Cancelled.
                it.error?.let {
                    view?.showLockErrorMessage(it)
                }
                CommandResult.Cancelled
            }
            .map { trackLockCommand(time, LockCommandEvent.CommandType.UNLOCK); Unit }
    }

    private suspend fun lockCar(): Result<CommandResult.Cancelled, Unit> = await {
        val time = System.currentTimeMillis()
        lockTelematicCommandUseCase
            .lock()
            .mapFailure {
                trackLockCommand(time, LockCommandEvent.CommandType.LOCK, it)
                it.error?.let {
                    view?.showLockErrorMessage(it)
                }
                CommandResult.Cancelled
            }
            .map { trackLockCommand(time, LockCommandEvent.CommandType.LOCK); Unit }
    }

    private fun handleCommandStatus(commandResult: CommandResult) {
        when (commandResult) {
            // Timeout gets the same unanswered-command dialog as Cancelled. Only ConnectionLost
            // shows the connection-lost screen.
            CommandResult.Cancelled, CommandResult.Timeout -> showBluetoothDisabled()
            CommandResult.ConnectionLost -> showBluetoothConnectionLost()
        }
    }

    private fun checkBluetoothState(): Result<CommandResult, Unit> =
        when (bluetoothUtils.isEnabled()) {
            true -> success(Unit)
            false -> failure(CommandResult.ConnectionLost)
        }

    private suspend fun updateVehicleLocation(vehicleLocationUpdate: VehicleLocationUpdate): Result<ReturnState, Unit> =
        await {
            updateVehicleLocationUseCase.updateVehicleLocation(vehicleLocationUpdate)
        }

    private suspend fun getLastKnownLocation(): Result<AppError, DataState> =
        await {
            getLastKnownLocationUseCase.fetchItems()
        }

    /**
     * Reached for Cancelled and Timeout results.
     */
    private fun showBluetoothDisabled() {
        Analytics.track(BluetoothDisabledEvent(), tracker)
        view?.showCommandUnansweredDialog()
    }

    private fun showBluetoothConnectionLost() {
        Analytics.track(BluetoothConnectionLostEvent(), tracker)
        view?.showBluetoothLost()
    }

    /**
     * Loads the car for the activated booking; on failure it only logs the booking id and error
     * and shows no vehicle details.
     */
    private fun show(mainState: BookingEvent.TripActivated) {
        launchInMainScope {
            getBookingWithCar(mainState.bookingId).foldMap({
                Logger.log("Error getting booking ${mainState.bookingId}: $it")
            }, {
                view?.showMainLoading()
                view?.showVehicleModel(it.carLicensePlate)
                view?.showVehicleName(it.manufacturerModel)
                view?.showVehicleId(it.carLabel)
                // HYBRID shows neither range nor charge.
                when (it.carEngineType) {
                    EngineType.ELECTRIC -> {
                        view?.showElectricCharge(it.carRange, it.carGauge)
                    }

                    EngineType.COMBUSTION -> {
                        view?.showCombustionRange(it.carRange, it.carGauge)
                    }

                    EngineType.HYBRID -> noOpBinding(this@CarSysaRaPresenter)
                }
            })
            view?.hideLoading()
        }
    }

    /**
     * Called for any state other than TripActivated and for stream errors; clears both loaders.
     */
    private fun hide() {
        launchInMainScope {
            view?.hideLoading()
            view?.hideMainLoading()
        }
    }

    private fun showActiveSearchConnectingLoading() {
        launchInMainScope {
            view?.showConnectingLoading()
        }
    }

    private fun hideActiveSearchLoading() {
        launchInMainScope {
            view?.hideActiveSearchLoading()
        }
    }

    private fun showActiveSearchScanningLoading() {
        launchInMainScope {
            view?.showScanningLoading()
        }
    }

    /**
     * Tracks the TripStateEvent from the main state as it is at this moment, then shows the
     * success message.
     */
    fun onFinishBooking() {
        launchInMainScope {
            trackFinishTrip()
            view?.showFinishBookingSuccess()
        }
    }

    fun onFinishBookingCancelled() {
        launchInMainScope {
            trackFinishTripConfirmationDialogEvent("Cancel Finish Trip")
        }
    }

    /**
     * setMainStateToIdle is a suspend call, so the booking detail for this booking id opens only
     * after it returns; countCompletedTrip is merely started through bg.
     */
    private fun finishTrip(activeBooking: ActiveBooking) {
        launchInMainScope {
            countCompletedTrip()
            setMainStateToIdle()
            view?.showErrorMessage(bookingDetailRoute(activeBooking.id))
        }
    }

    /**
     * NotStarted is not TripActivated, so when the main-state collector receives it, it calls
     * hide().
     */
    private suspend fun setMainStateToIdle() = await {
        setMainStateUseCase.setState(BookingEvent.NotStarted)
    }

    // Reports the car's last known location for the booking; failures are ignored.
    private suspend fun sendVehicleLocation(bookingId: String): Result<Unit, Unit> =
        await {
            getBookingWithCar(bookingId)
                .flatMap { booking ->
                    getLastKnownLocation().map { booking to it }
                }
                .onSuccess { (booking, location) ->
                    updateVehicleLocation(
                        VehicleLocationUpdate(
                            booking.carId,
                            VehicleType.CAR,
                            DataState(location.latitude, location.longitude)
                        )
                    )
                }
            // Returning success whatever happened above lets startFinishBookingFlow go on to
            // finishBooking even when no location was sent.
            success(Unit)
        }

    private suspend fun getBookingWithCar(bookingId: String): Result<RentalState, BookingWithCar> =
        await {
            getBookingWithCarUseCase.getVehicle(bookingId)
        }

    private suspend fun getActiveBooking(): Result<Unit, ActiveBooking> =
        await {
            // Only a TripActivated main state yields an ActiveBooking; a failed read or any other
            // state yields failure(Unit), which startFinishBookingFlow turns into
            // Choice.NoActiveBooking.
            getMainState()
                .foldMap(
                    { failure(Unit) },
                    {
                        when (it) {
                            is BookingEvent.TripActivated -> success(
                                ActiveBooking(
                                    it.bookingId,
                                    it.vehicleId,
                                    it.vehicleType,
                                    it.bookingActivationTime,
                                    it.bookingReferenceId
                                )
                            )
                            else -> failure(Unit)
                        }
                    }
                )
        }

    private suspend fun finishBooking(activeBooking: ActiveBooking): Result<Choice, FinishBookingResultAggregate> =
        await {
            // A Choice failure from prepareBooking passes through unchanged; a Mode success is
            // paired with the booking.
            finishBookingUseCase
                .prepareBooking(activeBooking.id)
                .map { FinishBookingResultAggregate(activeBooking, it) }
        }

    /**
     * Started through bg; its result is not read.
     */
    private fun countCompletedTrip() =
        bg {
            countCompletedTripUseCase.getReviewStatus()
        }

    private fun subscribeToNorbeDorState() =
        bg {
            getNorbeDorStreamStateUseCase
                .observeState()
                .collect(object : FlowCollector<ConfigurationState> {

                    // States without a branch fall to else and leave the search indicators as they
                    // are.
                    override suspend fun emit(value: ConfigurationState) =
                        when (value) {
                            // The search's states as NorbeDorActiveSearchPresenter stores them.
                            ConfigurationState.Failed -> showActiveSearchScanningLoading()
                            ConfigurationState.Basic -> showActiveSearchConnectingLoading()
                            ConfigurationState.Automatic -> hideActiveSearchLoading()
                            ConfigurationState.Idle -> hideActiveSearchLoading()
                            ConfigurationState.Custom -> hideActiveSearchLoading()
                            else -> Unit
                        }
                })
        }

    private fun subscribeToMainState() =
        bg {
            // The first lambda receives each emitted state and the second handles a stream error;
            // non-trip states and errors both clear the loaders.
            getMainStateStreamUseCase
                .stateFlow()
                .collectCar(
                    { mainState ->
                        if (mainState is BookingEvent.TripActivated) {
                            show(mainState)
                        } else {
                            hide()
                        }
                    },
                    { hide() }
                )
        }

    /**
     * Duration is measured when the bg block runs, from the startTime taken before the command;
     * error stays null for successful commands.
     */
    private fun trackLockCommand(
        startTime: Long,
        command: LockCommandEvent.CommandType,
        error: ContinentalClientCommandError? = null
    ) =
        bg {
            Analytics.track(
                LockCommandEvent(
                    command,
                    System.currentTimeMillis() - startTime,
                    error
                ),
                tracker
            )
        }

    /**
     * Sends a TripStateEvent only when the main state is TripActivated, since only then are both
     * name and id non-null; for example, TripActivated with vehicleId V yields
     * TripStateEvent("Intrip", V).
     */
    private suspend fun trackFinishTrip() {
        getMainState()
            .map { mainState ->
                val name = getTripStateName(mainState)
                val id = getTripStateId(mainState)
                if (name != null && id != null) {
                    Analytics.track(TripStateEvent(name, id), tracker)
                }
            }
    }

    private suspend fun getMainState() = await { getMainStateUseCase.getMainState() }

    /**
     * Inside this block, the parameter view is the button label and shadows the presenter's view;
     * a ButtonEvent is sent only for a TripActivated state, named Intrip.
     */
    private fun trackFinishTripConfirmationDialogEvent(view: String) = bg {
        getMainState()
            .map { mainState ->
                getTripStateName(mainState)?.let {
                    Analytics.track(ButtonEvent(it, view), tracker)
                }
            }
    }

    private fun getTripStateId(mainState: BookingEvent): String? =
        when (mainState) {
            is BookingEvent.TripActivated -> mainState.vehicleId
            else -> null
        }

    /**
     * Returns the fixed analytics label for an active trip and null otherwise; both tracking
     * helpers skip their event on null.
     */
    private fun getTripStateName(mainState: BookingEvent): String? = when (mainState) {
        is BookingEvent.TripActivated -> "Intrip"
        else -> null
    }

    private fun startFinishBookingFlow() {
        launchInMainScope {
            view?.showLoading()
            // The lock result is not checked before finishing the booking.
            lockTelematicCommandUseCase.lock()
            // A failure at any step skips the rest: no active booking becomes
            // Choice.NoActiveBooking and skips the location report and checkout. The block in
            // sendVehicleLocation always returns success, so that step never diverts the chain.
            getActiveBooking()
                .flatMap { activeBooking -> sendVehicleLocation(activeBooking.id).map { activeBooking } }
                .mapFailure { Choice.NoActiveBooking }
                .flatMap { finishBooking(it) }
                .foldMap({ error ->
                    view?.hideLoading()
                    // Choice members without a branch here fall to else and show the no-connection
                    // state.
                    when (error) {
                        // Choice's members by what BookingCheckout and its sources give them for,
                        // named as the bicycle's trip presenter reads them.
                        Choice.ChoiceEleventh -> view?.showCarNotFound()
                        Choice.ChoiceFourteenth -> view?.showLockError()
                        Choice.ChoiceTenth -> view?.showActiveBookingCancel()
                        Choice.ChoiceTwelfth -> view?.showFinishBookingFailed()
                        Choice.ChoiceNinth -> view?.showFinishBookingError()
                        Choice.ChoiceEighth -> view?.showFinishBookingInProgress()
                        Choice.ChoiceThird -> view?.showBookingNotFound()
                        Choice.ChoiceSixteenth -> view?.showFinishBookingDialog()
                        Choice.ChoiceSixth -> view?.showDefaultState()
                        Choice.ChoiceSeventh -> view?.showDefaultState()
                        Choice.ChoiceThirteenth -> view?.showDefaultState()
                        Choice.ChoiceFifteenth -> view?.showDefaultState()
                        Choice.ChoiceSeventeenth -> view?.showFinishBookingCancelled()
                        Choice.ChoiceSecond -> view?.showUnreachable()
                        Choice.ChoiceEighteenth, Choice.ChoiceNineteenth -> view?.showOtherState()
                        Choice.ChoiceFifth -> view?.showFinishedState()
                        else -> view?.showNoConnection()
                    }
                }, { result ->
                    when (result.finishBookingResult) {
                        // ModeFirst and ModeThird finish the trip at once; ModeSecond calls
                        // finishTrip only once the user confirms the dialog.
                        Mode.ModeThird -> finishTrip(result.activeBooking)
                        Mode.ModeSecond -> view?.showFinishBookingConfirmation {
                            finishTrip(result.activeBooking)
                        }
                        Mode.ModeFirst -> finishTrip(result.activeBooking)
                    }
                    view?.hideLoading()
                })
        }
    }

    companion object
}
