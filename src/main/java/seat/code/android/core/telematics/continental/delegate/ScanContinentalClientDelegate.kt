/*
 * Scans for a vehicle through kaas and reports the outcome both as a Result and as a connection
 * state passed to the use case. Every other ContinentalClient member is forwarded to the wrapped
 * client. execute uses the blocking path in scanForVehicle. It sets Scanning first, then Scanned
 * when the scan yields VISIBLE. Any other visibility sets Disconnected and returns
 * VehicleNotVisible, and a thrown error sets Disconnected and returns ErrorDiscoveringVehicle.
 * scanForVehicleAsync does the same mapping through an Rx subscription whose callbacks resume a
 * suspended coroutine.
 */
package seat.code.android.core.telematics.continental.delegate

import app.inject.InjectionTarget
import kotlin.coroutines.suspendCoroutine
import logging.Logger
import result.Result
import result.failure
import result.foldMap
import result.success
import result.tryCatchToResult
import app.di13.RxSchedulers
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import seat.code.android.core.telematics.continental.extension.resumeIfActive
import app.virtualkey.Visibility

class ScanContinentalClientDelegate(private val continentalClient: ContinentalClient, private val kaas: InjectionTarget, private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase) : ContinentalClient by continentalClient {
    /**
     * Always takes the blocking scan path, so the result is exactly what scanForVehicle maps from
     * kaas.scan.
     */
    suspend fun execute(): Result<ContinentalClientScanError, Unit> =
        scanForVehicle()

    private suspend fun scanForVehicle(): Result<ContinentalClientScanError, Unit> = await {
        Logger.d("CONTINENTAL -> SCANNING for Vehicle")
        // Scanning is set before the scan starts, so it stays in place for the whole scan. Each
        // branch below replaces it with Scanned or Disconnected.
        setContinentalClientState(ContinentalClientConnectionState.Scanning)

        // A missing visibility counts as "not visible"
        tryCatchToResult { kaas.scan(configuration.timeoutInSeconds).get() }
            .foldMap(
                failureMapper = {
                    Logger.d("CONTINENTAL -> ERROR SCANNING for Vehicle")
                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)

                    failure(ContinentalClientScanError.ErrorDiscoveringVehicle(it))
                },
                successMapper = {
                    if (it == Visibility.VISIBLE) {
                        // Only VISIBLE counts as success.
                        Logger.d("CONTINENTAL -> SCAN Successful")
                        // Scanned is set before success is returned, so the state is already
                        // updated when the caller sees the result.
                        setContinentalClientState(ContinentalClientConnectionState.Scanned)

                        success(Unit)
                    } else {
                        Logger.d("CONTINENTAL -> ERROR SCANNING - Vehicle not visible")
                        // Disconnected replaces the Scanning state set above, the same as in the
                        // exception branch.
                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)

                        // VehicleNotVisible carries no cause, unlike ErrorDiscoveringVehicle,
                        // because nothing was thrown here.
                        failure(ContinentalClientScanError.VehicleNotVisible)
                    }
                }
            )
    }

    /**
     * Maps states and results the same way as scanForVehicle. The scan runs as an Rx Single,
     * subscribed and observed on the background scheduler, instead of blocking on get().
     */
    private suspend fun scanForVehicleAsync(): Result<ContinentalClientScanError, Unit> = await {
        // More than one path below can reach a resume call, so every resume goes through
        // resumeIfActive.
        suspendCoroutine { continuation ->
            Logger.d("CONTINENTAL -> SCANNING for Vehicle")
            setContinentalClientState(ContinentalClientConnectionState.Scanning)

            // tryCatchToResult here wraps only building and subscribing the chain. Errors from the
            // scan itself arrive through the subscribe error callback.
            tryCatchToResult {
                kaas.scan(configuration.timeoutInSeconds)
                    .asSingle()
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.background())
                    .subscribe({ visibility ->
                        if (visibility == Visibility.VISIBLE) {
                            Logger.d("CONTINENTAL -> SCAN Successful")
                            setContinentalClientState(ContinentalClientConnectionState.Scanned)

                            continuation.resumeIfActive { success(Unit) }
                        } else {
                            Logger.d("CONTINENTAL -> ERROR SCANNING - Vehicle not visible")
                            setContinentalClientState(ContinentalClientConnectionState.Disconnected)

                            continuation.resumeIfActive { failure(ContinentalClientScanError.VehicleNotVisible) }
                        }
                    },{ error->
                        Logger.d("CONTINENTAL -> ERROR SCANNING for Vehicle")
                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)

                        // The Rx error is kept as the cause, just as the blocking path keeps a
                        // thrown exception.
                        continuation.resumeIfActive { failure(ContinentalClientScanError.ErrorDiscoveringVehicle(error)) }
                    })
            }.foldMap(
                failureMapper = {
                    Logger.d("CONTINENTAL -> ERROR SCANNING for Vehicle")
                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)

                    continuation.resumeIfActive { failure(ContinentalClientScanError.ErrorDiscoveringVehicle(it)) }
                },
                successMapper = {
                    continuation.resumeIfActive { success(Unit) }
                }
            )
        }
    }

    /**
     * All state changes in this class go through here and are forwarded unchanged to the use case.
     */
    private fun setContinentalClientState(state: ContinentalClientConnectionState) {
        setContinentalClientStateUseCase.execute(state)
    }
}
