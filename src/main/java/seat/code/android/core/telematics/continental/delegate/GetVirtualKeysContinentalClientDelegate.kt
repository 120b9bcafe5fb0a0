/*
 * Fetches the vehicle's virtual keys by subscribing to a callback source on the injected target
 * and turning its callback into a suspended Result. Each outcome also updates the shared
 * connection state through the use case: GettingVirtualKeys when the request starts,
 * VirtualKeysGot for a non-empty list, and Disconnected for an empty list or a failure. All
 * ContinentalClient members are forwarded to the wrapped client, so this delegate can stand in for
 * it.
 */
package seat.code.android.core.telematics.continental.delegate

import app.inject.InjectionTarget
import app.operation.Callback as VirtualKeysCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import logging.Logger
import result.Result
import result.ResultFactory
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.VirtualKey

class GetVirtualKeysContinentalClientDelegate internal constructor(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase
) : ContinentalClient by continentalClient {

    suspend fun execute() = getVehicleKeys()

    private suspend fun getVehicleKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> =
        await {
            // The state is set before subscribing so observers see GettingVirtualKeys before any
            // result state. The coroutine stays suspended until a callback resumes it.
            suspendCoroutine { continuation ->
                setContinentalClientState(ContinentalClientConnectionState.GettingVirtualKeys)
                Logger.d("CONTINENTAL -> GETTING Virtual Keys")
                kaas.virtualKeys.subscribe(object : VirtualKeysCallback<List<VirtualKey>> {
                    override fun onSuccess(virtualKeys: List<VirtualKey>) {
                        // Results are delivered only while the calling coroutine is still active
                        if (continuation.context.isActive) {
                            continuation.resume(
                                when {
                                    // An empty list is reported as an error rather than as an
                                    // empty success. For example, 0 keys gives NoVirtualKeysFound,
                                    // and 3 keys gives a success holding the list and logs "[3]
                                    // Virtual Keys found".
                                    virtualKeys.isEmpty() -> {
                                        Logger.d("CONTINENTAL -> No Virtual Keys found")
                                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                        ResultFactory.error(ContinentalClientGetVirtualKeysError.NoVirtualKeysFound)
                                    }

                                    else -> {
                                        Logger.d("CONTINENTAL -> [${virtualKeys.size}] Virtual Keys found")
                                        setContinentalClientState(ContinentalClientConnectionState.VirtualKeysGot)
                                        ResultFactory.success(virtualKeys)
                                    }
                                }
                            )
                        }
                    }

                    override fun onFailure(error: Throwable) {
                        Logger.d("CONTINENTAL -> ERROR GETTING Virtual Keys")
                        // Unlike the success path, the state becomes Disconnected even when the
                        // caller is no longer active.
                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                        if (continuation.context.isActive) {
                            // The message is built from error.cause, not from error itself. When
                            // there is no cause, it reads "UNKNOWN UNKNOWN".
                            continuation.resume(
                                ResultFactory.error(
                                    ContinentalClientGetVirtualKeysError.ErrorGettingVehicleKey(
                                        "${error.cause?.javaClass?.simpleName ?: "UNKNOWN"} ${error.cause?.message ?: "UNKNOWN"}",
                                        error
                                    )
                                )
                            )
                        }
                    }
                })
            }
        }

    /**
     * Every state change in this class goes through this one method.
     */
    private fun setContinentalClientState(state: ContinentalClientConnectionState) =
        setContinentalClientStateUseCase.execute(state)
}
