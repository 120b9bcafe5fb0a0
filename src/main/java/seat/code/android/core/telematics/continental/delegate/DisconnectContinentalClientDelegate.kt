/*
 * Wraps another ContinentalClient and forwards every interface member to it unchanged, adding one
 * operation of its own. execute() asks the injected target to disconnect from the vehicle, waits
 * for its Boolean answer and turns it into a Result. Only a true answer pushes the Disconnected
 * state through the state use case. The override disconnect() does not take that path; it forwards
 * to the wrapped client.
 */
package seat.code.android.core.telematics.continental.delegate

import result.Result
import result.failure
import result.success
import app.inject.InjectionTarget
import kotlinx.coroutines.flow.StateFlow
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.VirtualKey
import logging.Logger
class DisconnectContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase
): ContinentalClient {
    /**
     * Runs inside the await helper. There are three outcomes. True gives success and a
     * Disconnected state. False gives a failure wrapping RuntimeException("false"). A thrown error
     * gives a failure wrapping that Throwable. The state is left untouched in both failure cases.
     */
    private suspend fun disconnectFromVehicle(): Result<ContinentalClientDisconnectError, Unit> = await {
        Logger.d(message = "CONTINENTAL -> DISCONNECTING from Vehicle")
        // blockingGet waits for the target's answer, so anything it throws is caught here and kept
        // as a Throwable failure instead of escaping the coroutine.
        val result: Result<Throwable, Boolean> = try {
            success(kaas.disconnect().blockingGet())
        } catch (e: Throwable) {
            failure(e)
        }
        when (result) {
            is Result.Success -> when (result.value) {
                true -> {
                    // The state change is made before success is returned, so it has already
                    // happened when the caller sees success.
                    setContinentalClientState(state = ContinentalClientConnectionState.Disconnected)
                    success(Unit)
                }
                false -> failure(ContinentalClientDisconnectError.ErrorDisconnectingFromVehicle(RuntimeException("false")))
            }
            is Result.Failure -> failure(ContinentalClientDisconnectError.ErrorDisconnectingFromVehicle(result.error))
        }
    }

    private fun setContinentalClientState(state: ContinentalClientConnectionState) {
        setContinentalClientStateUseCase.execute(state)
    }

    override suspend fun connect(): Result<ContinentalClientConnectError, Unit> {
        return continentalClient.connect()
    }

    override suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit> {
        return continentalClient.disconnect()
    }

    /**
     * Entry point for the vehicle disconnection; unlike disconnect(), it talks to the target
     * directly and updates the state itself.
     */
    suspend fun execute(): Result<ContinentalClientDisconnectError, Unit> {
        return disconnectFromVehicle()
    }

    override suspend fun finish(): Result<ContinentalClientFinalizeError, Unit> {
        return continentalClient.finish()
    }

    override val configuration: ContinentalClientConfiguration get() {
        return continentalClient.configuration
    }

    override val connectionStateStream: StateFlow<ContinentalClientConnectionState> get() {
        return continentalClient.connectionStateStream
    }

    override suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> {
        return continentalClient.getVirtualKeys()
    }

    override suspend fun initialize(configuration: ContinentalClientConfiguration): Result<ContinentalClientInitializeError, Unit> {
        return continentalClient.initialize(configuration)
    }

    override suspend fun lock(): Result<ContinentalClientCommandError, Unit> {
        return continentalClient.lock()
    }

    override suspend fun scan(): Result<ContinentalClientScanError, Unit> {
        return continentalClient.scan()
    }

    override suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> {
        return continentalClient.selectVirtualKey(virtualKey)
    }

    override suspend fun unlock(): Result<ContinentalClientCommandError, Unit> {
        return continentalClient.unlock()
    }
}
