/*
 * Wraps another ContinentalClient, forwarding every interface member to it, and adds execute() to
 * end the session on the injected target. The session is closed and waited on, then the target is
 * cleared. Any Throwable from either step becomes a CloseSessionError. Unlike the disconnect
 * delegate, it publishes no connection state, and finish() forwards to the wrapped client rather
 * than closing the session here.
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
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.VirtualKey

class FinalizeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget
): ContinentalClient {
    /**
     * Runs inside the await helper and returns success only when both closing and clearing finish
     * without throwing.
     */
    private suspend fun closeSession(): Result<ContinentalClientFinalizeError, Unit> = await {
        val result: Result<Throwable, Unit> = try {
            // Order matters: clear() runs only after closeSession() has completed without an
            // exception, so if closing throws, the target is not cleared.
            kaas.closeSession().blockingGet()
            kaas.clear()
            success(Unit)
        } catch (e: Throwable) {
            failure(e)
        }
        // Both branches are rebuilt because the caught result uses Throwable as its error type
        // while this method returns a finalize error; the success value is passed through
        // unchanged.
        when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ContinentalClientFinalizeError.CloseSessionError(error = result.error))
        }
    }

    override suspend fun connect(): Result<ContinentalClientConnectError, Unit> {
        return continentalClient.connect()
    }

    override suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit> {
        return continentalClient.disconnect()
    }

    /**
     * Public entry for the session close; finish() does not reach closeSession().
     */
    suspend fun execute(): Result<ContinentalClientFinalizeError, Unit> {
        return closeSession()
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
