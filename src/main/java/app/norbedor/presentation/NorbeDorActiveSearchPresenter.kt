package app.norbedor.presentation

import analytics.Analytics
import app.session.usecase.CheckSessionStatusUseCase
import app.telematics2.ContinentalConnector
import app.telematics2.ContinentalDisconnector
import app.telematics2.ConnectionStateStream
import app.telematics2.ContinentalScanner
import app.telematics2.StateMapper
import app.telematics2.VirtualKeySelector
import app.telematics2.VirtualKeysLoader
import app.virtualkey.VirtualKey
import concurrency.CoroutineHelper
import concurrency.launchJob
import kotlinx.coroutines.Job
import logging.Logger
import result.Result
import result.failure
import result.flatMap
import result.mapFailure
import result.onFailure
import result.onSuccess
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import telematics.config.ConfigurationState
import tracking.Tracker
import tracking.TrackingEvent

/**
 * Presenter for launching the `Car Telematics` active search to get the vehicle status.
 *
 * @property imLoggedInUseCase Use Case to check if the user is logged in.
 * @property disconnectTelematicUseCase Use Case to disconnect the current Continental Car
 * Telematics connection.
 * @property scanTelematicsUseCase Use Case to scan for available Continental Car Telematics
 * devices.
 * @property getVirtualKeysTelematicUseCase Use Case to get available Virtual Keys for the
 * Continental Car Telematics.
 * @property selectVirtualKeyTelematicUseCase Use Case to select a Virtual Key for the
 * Continental Car Telematics.
 * @property connectTelematicUseCase Use Case to connect to a Continental Car Telematics device.
 * @property setNorbeDorState Use Case to set the current Configuration State for the Car
 * Telematics.
 * @property getConnectionStateStreamTelematicsUseCase Use Case to observe the Continental Car
 * Telematics connection state changes.
 * @property tracker Tracker used to report the result of the active search.
 */
class NorbeDorActiveSearchPresenter(
    private val imLoggedInUseCase: CheckSessionStatusUseCase,
    private val disconnectTelematicUseCase: ContinentalDisconnector,
    private val scanTelematicsUseCase: ContinentalScanner,
    private val getVirtualKeysTelematicUseCase: VirtualKeysLoader,
    private val selectVirtualKeyTelematicUseCase: VirtualKeySelector,
    private val connectTelematicUseCase: ContinentalConnector,
    private val setNorbeDorState: StateMapper,
    private val getConnectionStateStreamTelematicsUseCase: ConnectionStateStream,
    private val tracker: Tracker
) {
    /**
     * Internal job to manage the observation of connection state changes.
     */
    private var job: Job? = null

    /** Set by onStopActiveSearch, so the Disconnected state of its own disconnection starts no search. */
    private var stopping = false

    init {
        // Observation starts as soon as the presenter is built, before any explicit start call, so
        // connection states are stored and a Disconnected state can trigger a search right away.
        job = subscribeToNorbeDorState()
    }

    /**
     * Function to log the result of an action to trigger the active search.
     * If the error parameter is `null`, the trigger was successful and vice
     * versa of course.
     *
     * @param startTime Time in milliseconds when the active search started.
     * @param error Reason of the failure, or `null` on success.
     */
    private fun logResult(startTime: Long, error: String? = null) {
        // For example, a search started at 1000 ms that ends at 1450 ms is reported with a
        // duration of 450.
        val duration = System.currentTimeMillis() - startTime
        // A success is reported with an empty reason string, so success and failure events share
        // one shape.
        val trackingData = if (error == null)
            TrackingEvent.TrackingResult.SUCCEED to ""
        else
            TrackingEvent.TrackingResult.FAILED to error

        Analytics.track(
            event = TrackingEvent(trackingData.first, duration, trackingData.second), tracker
        )
    }

    /**
     * Runs [action] only when the given state is the one mapped from a disconnection.
     */
    private fun runIfDisconnected(state: ConfigurationState, action: () -> Unit) {
        // Custom is the value mapState gives for Disconnected, so this check has to follow any
        // change to that mapping.
        if (state == ConfigurationState.Custom && !stopping) action()
    }

    /**
     * Internal function to map the Continental Car Telematics connection state to the local
     * Configuration State for the Car Telematics.
     *
     * @param state Connection state reported by the Continental Car Telematics.
     * @return The matching local Configuration State.
     */
    private fun mapState(state: ContinentalClientConnectionState): ConfigurationState = when (state) {
        ContinentalClientConnectionState.WarmUp -> ConfigurationState.Unset
        ContinentalClientConnectionState.GettingVirtualKeys -> ConfigurationState.Disabled
        ContinentalClientConnectionState.VirtualKeysGot -> ConfigurationState.Idle
        ContinentalClientConnectionState.SelectingVirtualKey -> ConfigurationState.Enabled
        ContinentalClientConnectionState.VirtualKeySelected -> ConfigurationState.Hidden
        ContinentalClientConnectionState.Scanning -> ConfigurationState.Failed
        ContinentalClientConnectionState.Scanned -> ConfigurationState.Empty
        ContinentalClientConnectionState.Connecting -> ConfigurationState.Basic
        ContinentalClientConnectionState.Connected -> ConfigurationState.Automatic
        // Only this entry yields Custom, which is what runIfDisconnected reacts to; mapping
        // another connection state to Custom would make it trigger a new search as well.
        ContinentalClientConnectionState.Disconnected -> ConfigurationState.Custom
    }

    /**
     * Function to use the Use Case in charge to trigger the Continental Car Telematics Scan.
     *
     * @return A [Result] start with the error from the Scan [ContinentalClientScanError].
     */
    private suspend fun scan(): Result<ContinentalClientScanError, Unit> = CoroutineHelper.runInBackground {
        scanTelematicsUseCase.scan().mapFailure { scanError ->
            Logger.error("CAR TELEMATICS ACTIVE SEARCH -> ERROR scanning for Vehicles: ${scanError.error}")
            // Returning from runInBackground with the failure hands the scan error back unchanged
            // to the caller; the log line above is the only side effect.
            return@runInBackground failure(scanError)
        }
    }

    /**
     * Function to use the Use Case in charge to select a Continental Car Telematics [VirtualKey].
     * This function must be called before connecting to the Continental Car Telematics.
     * Select one of the Virtual Keys available in order to be able to connect to the car.
     *
     * @param virtualKey A [VirtualKey] representing the available Vehicle Key for current user to
     * allow connection.
     * @return A [Result] start with the error from the Select Vehicle Key
     * [ContinentalClientSelectVirtualKeyError].
     */
    private suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> = CoroutineHelper.runInBackground {
        selectVirtualKeyTelematicUseCase.selectVirtualKey(virtualKey = virtualKey).mapFailure { connectError ->
            Logger.error("CAR TELEMATICS ACTIVE SEARCH -> ERROR Selecting Virtual Keys: ${connectError.error}")
            return@runInBackground failure(connectError)
        }
    }

    /**
     * Function to use the Use Case in charge to set the local Configuration State for the car
     * Telematics.
     *
     * @param state Local Configuration State to set for the Car Telematics.
     * @return A [Result] start with the error from [setNorbeDorState].
     */
    private suspend fun setState(state: ConfigurationState): Result<*, *> = CoroutineHelper.runInBackground { setNorbeDorState.setState(state) }

    /**
     * Function for subscribing the `Car Telematics` connection states changes over time. Each
     * state is mapped to the local Configuration State and stored; when the connection is lost,
     * the active search is started again.
     */
    private fun subscribeToNorbeDorState(): Job = launchJob {
        getConnectionStateStreamTelematicsUseCase.observeConnectionState().collect { value ->
            Logger.debug("CURRENT_STATE -> $value")

            // The mapped state is stored before the disconnection check, so a Disconnected state
            // is stored as Custom before a new search is launched.
            mapState(state = value).let { continentalState ->
                setState(continentalState)
                // A Disconnected state restarts the whole active search, so while this
                // subscription is alive a lost connection retries on its own; each Disconnected
                // emission outside a stop launches a new, independent search.
                runIfDisconnected(continentalState) { onStartActiveSearch() }
            }
        }
    }

    /**
     * Function to use the Use Case in charge to connect the user device with the Continental Car
     * Telematics.
     *
     * @return A [Result] start with the error from the Connect to vehicle
     * [ContinentalClientConnectError].
     */
    private suspend fun connect(): Result<ContinentalClientConnectError, Unit> = CoroutineHelper.runInBackground {
        connectTelematicUseCase.connect().mapFailure { connectError ->
            Logger.error("CAR TELEMATICS ACTIVE SEARCH -> ERROR Connecting to Vehicle: ${connectError.error}")
            return@runInBackground failure(connectError)
        }
    }

    /**
     * Function to use the Use Case in charge to disconnect the user device with the Continental Car
     * Telematics.
     *
     * @return A [Result] start with the error from the Disconnection action.
     * [ContinentalClientDisconnectError].
     */
    private suspend fun disconnectTelematic(): Result<ContinentalClientDisconnectError, Unit> = CoroutineHelper.runInBackground {
        // The disconnect result is returned without logging, unlike the other steps.
        disconnectTelematicUseCase.disconnect()
    }

    /**
     * Function to use the Use Case in charge to get a list of available Virtual Keys.
     * A Virtual Key has to be selected afterwards in order to connect to the car.
     *
     * @return A [Result] start with the error from the Get Virtual Keys [ContinentalClientGetVirtualKeysError].
     */
    private suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> = CoroutineHelper.runInBackground {
        getVirtualKeysTelematicUseCase.loadVirtualKeys().mapFailure { keysError ->
            Logger.error("CAR TELEMATICS ACTIVE SEARCH -> ERROR Getting Virtual Keys: ${keysError.error}")
            return@runInBackground failure(keysError)
        }
    }

    /**
     * Function to use the Use Case in charge to know if the current user is logged in.
     *
     * @return A [Result] that fails without details when the user is not logged in.
     */
    private suspend fun imLoggedIn(): Result<Unit, Unit> = CoroutineHelper.runInBackground {
        val imLoggedInResult = imLoggedInUseCase.checkSession()
        // The session error is dropped and replaced by Unit, so later failure handling cannot tell
        // a logged-out user apart and tracks it under the unknown-reason branch.
        return@runInBackground when (imLoggedInResult) {
            is Result.Success -> Result.Success(imLoggedInResult.value)
            is Result.Failure -> Result.Failure(Unit)
        }
    }

    /**
     * Entry point for triggering the `Active Search` to get the vehicle status.
     *
     * It starts a coroutine to perform the process to get the vehicle status, including checking if
     * the user is logged in, getting available keys, selecting the vehicle key,
     * scanning, connecting, and finally launching the active search.
     *
     * The result is tracked, except for scan errors and when no Virtual Keys are found.
     */
    fun onStartActiveSearch() {
        CoroutineHelper.launch {
            // startTime is taken inside the coroutine, so the reported duration covers only the
            // chain below.
            val startTime = System.currentTimeMillis()

            // Each step runs only if the one before succeeded, and the first failure skips the
            // rest, so login is checked before keys are loaded, a key is selected before scanning,
            // and connecting comes last. The selected key is the first one in the loaded list.
            imLoggedIn()
                .flatMap { getVirtualKeys() }
                .flatMap { virtualKeysGot -> selectVirtualKey(virtualKeysGot.first()) }
                .flatMap { scan() }
                .flatMap { connect() }
                .onSuccess { logResult(startTime) }
                .onFailure { connectError ->
                    when (connectError) {
                        is ContinentalClientScanError -> Unit
                        is ContinentalClientGetVirtualKeysError.ErrorGettingVehicleKey -> {
                            // Failures are tracked with the time spent up to the failing step,
                            // measured from the startTime taken when this search began.
                            logResult(startTime, connectError.message)
                        }
                        is ContinentalClientGetVirtualKeysError.NoVirtualKeysFound -> Unit
                        is ContinentalClientSelectVirtualKeyError.ErrorSelectingVehicleKey -> {
                            logResult(startTime, connectError.message)
                        }
                        is ContinentalClientConnectError.ErrorConnectingToVehicle -> {
                            // Scan errors and NoVirtualKeysFound fall into the silent branches
                            // above and are never tracked; any failure type without its own
                            // branch, such as the login failure, is tracked as an unknown reason.
                            logResult(startTime, connectError.message)
                        }
                        else -> logResult(startTime, "UNKNOWN_REASON: $connectError")
                    }
                }
        }
    }

    /**
     * Stop the current active search process. It attempts to disconnect from any active telematics
     * connection and cancels the state subscription job. Any error encountered during disconnection
     * is ignored.
     */
    fun onStopActiveSearch() {
        stopping = true
        CoroutineHelper.launch {
            // The disconnect result is discarded, so a failed disconnection still goes on to
            // cancel the subscription.
            disconnectTelematic()
            // The subscription is cancelled only after disconnect returns, so the state changes
            // produced by the disconnection itself can still be stored while the job is alive.
            job?.cancel()
            // Clearing the reference leaves nothing to cancel on a later stop, and the init block
            // is the only place the subscription is started, so it is not resumed for this
            // instance.
            job = null
        }
    }

    companion object
}
