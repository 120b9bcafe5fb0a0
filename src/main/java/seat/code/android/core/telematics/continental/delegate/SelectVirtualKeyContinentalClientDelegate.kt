/*
 * Selects a virtual key through the injected key service and reports each stage as a client
 * connection state. The public entry passes the key to a private routine that runs inside await.
 * That routine first marks the client as selecting, then waits for the service's answer. A
 * returned key moves the state to selected and is passed back, while any thrown error moves it to
 * disconnected and is wrapped as a selection error. Calls on the client interface itself go
 * straight to the wrapped client.
 */
package seat.code.android.core.telematics.continental.delegate

import app.inject.InjectionTarget
import logging.Logger
import result.Result
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.SelectVirtualKeyRequest
import app.virtualkey.VirtualKey

internal class SelectVirtualKeyContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase
) : ContinentalClient by continentalClient {

    suspend fun execute(
        virtualKey: VirtualKey
    ): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> = selectVehicleKey(virtualKey)

    private suspend fun selectVehicleKey(
        key: VirtualKey
    ): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> = await {
        Logger.d("CONTINENTAL -> SELECTING Virtual Key")
        // The state is set before the blocking call, so anything reading it sees selecting for as
        // long as the call waits.
        setContinentalClientState(ContinentalClientConnectionState.SelectingVirtualKey)
        // Blocks until the key service answers; any thrown error becomes a failure
        val result = try {
            success(
                kaas.selectVirtualKey(
                    SelectVirtualKeyRequest.forVirtualKey(key)
                ).get()
            )
        } catch (e: Throwable) {
            failure(e)
        }
        when (result) {
            is Result.Success -> {
                setContinentalClientState(ContinentalClientConnectionState.VirtualKeySelected)
                success(result.value)
            }
            is Result.Failure -> {
                val throwable = result.error
                // Any failure leaves the client disconnected rather than stuck in the selecting
                // state.
                setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                // The message names the caught error's cause, not the error itself. With a null
                // cause it reads "UNKNOWN UNKNOWN", and with an IllegalStateException cause whose
                // message is "timeout" it reads "IllegalStateException timeout".
                failure(
                    ContinentalClientSelectVirtualKeyError.ErrorSelectingVehicleKey(
                        message = "${throwable.cause?.javaClass?.simpleName ?: "UNKNOWN"} ${throwable.cause?.message ?: "UNKNOWN"}",
                        error = throwable
                    )
                )
            }
        }
    }

    private fun setContinentalClientState(state: ContinentalClientConnectionState) {
        setContinentalClientStateUseCase.execute(state)
    }
}
