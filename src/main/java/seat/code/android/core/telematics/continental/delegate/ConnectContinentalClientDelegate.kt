/*
 * Connects to the vehicle and turns the asynchronous connect stream into a single suspending call
 * that returns either success or a connection error. `execute` passes straight to
 * `connectToVehicle`. It sets the client state to Connecting, subscribes to `kaas.connect` on the
 * io scheduler, and suspends until a stream callback or a synchronous setup failure resumes the
 * coroutine. Each outcome publishes Connected or Disconnected through the state use case before
 * the caller resumes, so observers see the final state no later than the caller does.
 */
package seat.code.android.core.telematics.continental.delegate

import app.inject.InjectionTarget
import logging.Logger
import result.Result
import result.failure
import result.success
import io.reactivex.schedulers.Schedulers
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import seat.code.android.core.telematics.continental.extension.resumeIfActive
import kotlin.coroutines.suspendCoroutine

/**
 * Delegate to connect to the Continental vehicle.
 */
class ConnectContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase
) : ContinentalClient by continentalClient {

    /**
     * Executes the connection process to the vehicle.
     * @return [Result] of [ContinentalClientConnectError] or Unit.
     */
    suspend fun execute(): Result<ContinentalClientConnectError, Unit> = connectToVehicle()


    /**
     * Connects to the vehicle using the configured timeout.
     */
    private suspend fun connectToVehicle(): Result<ContinentalClientConnectError, Unit> =
        await {
            // The coroutine stays suspended until one of the three `resumeIfActive` calls below
            // runs, and two of them run on io scheduler threads.
            suspendCoroutine { continuation ->
                setContinentalClientState(ContinentalClientConnectionState.Connecting)
                Logger.d("CONTINENTAL -> CONNECTING to Vehicle")
                // The try covers only the synchronous setup: calling `connect`, converting it and
                // subscribing. Errors the stream reports later arrive in the error callback, not
                // in the catch.
                val result = try {
                    success(
                        kaas.connect(
                            configuration.timeoutInSeconds
                        ).asObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                {
                                    // An emitted result that is not successful is still a
                                    // delivered value, so it becomes a generic failure with a
                                    // fixed message instead of going through the error callback.
                                    if (it.isSuccessful) {
                                        Logger.d("CONTINENTAL -> CONNECTED to Vehicle")
                                        setContinentalClientState(ContinentalClientConnectionState.Connected)
                                        continuation.resumeIfActive { success(Unit) }
                                    } else {
                                        Logger.d("CONTINENTAL -> ERROR CONNECTING to Vehicle - Result: $it")
                                        // Disconnected is published on every failure path, so the
                                        // state never stays at Connecting after a failed attempt.
                                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                        continuation.resumeIfActive {
                                            failure(
                                                ContinentalClientConnectError.ErrorConnectingToVehicle(
                                                    message = "unknown -> not successful",
                                                    error = RuntimeException("ERROR_UNKNOWN")
                                                )
                                            )
                                        }
                                    }
                                },
                                {
                                    // The message joins the cause's simple class name and its
                                    // message, each replaced by "UNKNOWN" when missing; a
                                    // throwable with no cause gives "UNKNOWN UNKNOWN".
                                    Logger.d("CONTINENTAL -> ERROR CONNECTING to Vehicle: $it")
                                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                    continuation.resumeIfActive {
                                        failure(
                                            ContinentalClientConnectError.ErrorConnectingToVehicle(
                                                message = "${it.cause?.javaClass?.simpleName ?: "UNKNOWN"} ${it.cause?.message ?: "UNKNOWN"}",
                                                error = it
                                            )
                                        )
                                    }
                                }
                            )
                    )
                } catch (throwable: Throwable) {
                    // Here the failure carries the raw Throwable, not a connect error; the branch
                    // below converts it into the declared error type.
                    failure(throwable)
                }
                // Reaching here with a success only means the subscription was set up, not that
                // the vehicle connected; the callbacks above resume the coroutine with the outcome.
                when (result) {
                    is Result.Success -> Unit
                    is Result.Failure -> {
                        // This uses the same message format as the error callback. For example, a
                        // throwable whose cause is an IllegalStateException("busy") gives
                        // "IllegalStateException busy".
                        val throwable = result.error
                        Logger.d("CONTINENTAL -> ERROR CONNECTING to Vehicle - Throwable: $throwable")
                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                        continuation.resumeIfActive {
                            failure(
                                ContinentalClientConnectError.ErrorConnectingToVehicle(
                                    message = "${throwable.cause?.javaClass?.simpleName ?: "UNKNOWN"} ${throwable.cause?.message ?: "UNKNOWN"}",
                                    error = throwable
                                )
                            )
                        }
                    }
                }
            }
        }

    /**
     * Sets the new state of the Continental client.
     * @param connectionState The new state of the client.
     */
    private fun setContinentalClientState(connectionState: ContinentalClientConnectionState) {
        // Every state change in this class goes through here, so Connecting, Connected and
        // Disconnected all reach the same use case.
        setContinentalClientStateUseCase.execute(connectionState)
    }
}
