/*
 * Implements the client contract by forwarding each operation to a delegate pulled from the client
 * dependency component, with failures carried as typed Result values instead of exceptions. The
 * delegates and the state repository are property-delegated to that component, so each is resolved
 * when first read rather than when the client is constructed. initialize fills the component with
 * the application, this client and the supplied configuration, then runs the initialize delegate.
 * finish checks readiness before finalizing, and lock and unlock share one command delegate and
 * differ only in the command they send.
 */
package seat.code.android.core.telematics.continental

import android.app.Application

import result.Result
import result.flatMap
import result.mapFailure

import app.virtualkey.VehicleCommand
import app.virtualkey.VirtualKey

import kotlinx.coroutines.flow.StateFlow

import org.kodein.di.instance

import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.delegate.ConnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.delegate.DisconnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.FinalizeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.GetVirtualKeysContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.InitializeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ScanContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SelectVirtualKeyContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SendContinentalClientCommandDelegate
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.di.isClientReady
import seat.code.android.core.telematics.continental.di.prepareApplicationForInjection
import seat.code.android.core.telematics.continental.di.prepareContinentalClientConfigurationForInjection
import seat.code.android.core.telematics.continental.di.prepareContinentalClientForInjection
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * Facade over the client component: every public operation is forwarded to one delegate resolved
 * from that component, and results are returned as Result rather than thrown.
 */
internal class ContinentalClientImpl(
    private val application: Application
) : ContinentalClient {

    /**
     * Kodein's by instance() delegate is lazy, so this repository is fetched from clientComponent
     * on the first read of connectionStateStream, not when the client is built.
     */
    private val repository: ContinentalClientConnectionStateRepository by clientComponent.instance()
    /**
     * Read for the first time inside initialize, after the three preparation steps have run, so
     * the lookup happens against a component that already holds the application, client and
     * configuration.
     */
    private val initializeContinentalClientDelegate: InitializeContinentalClientDelegate by clientComponent.instance()
    private val finalizeContinentalClientDelegate: FinalizeContinentalClientDelegate by clientComponent.instance()
    private val sendContinentalClientCommandDelegate: SendContinentalClientCommandDelegate by clientComponent.instance()
    private val getVirtualKeysContinentalClientDelegate: GetVirtualKeysContinentalClientDelegate by clientComponent.instance()
    private val selectVirtualKeyContinentalClientDelegate: SelectVirtualKeyContinentalClientDelegate by clientComponent.instance()
    private val scanContinentalClientDelegate: ScanContinentalClientDelegate by clientComponent.instance()
    private val connectContinentalClientDelegate: ConnectContinentalClientDelegate by clientComponent.instance()
    private val disconnectContinentalClientDelegate: DisconnectContinentalClientDelegate by clientComponent.instance()

    override suspend fun finish(): Result<ContinentalClientFinalizeError, Unit> {
        // isClientReady gates finalization: any failure it reports is replaced by
        // CloseSessionError with a fixed message, so the original error is discarded and the
        // finalize delegate is not invoked.
        return isClientReady()
            .mapFailure {
                ContinentalClientFinalizeError.CloseSessionError("Telematic client not initialized.")
            }
            .flatMap {
                // Runs only when the readiness check succeeded; its Result, success or
                // ContinentalClientFinalizeError, is returned unchanged.
                finalizeContinentalClientDelegate.execute()
            }
    }

    // Resolved from the client component on every access
    override val configuration: ContinentalClientConfiguration
        get() {
            val configuration: ContinentalClientConfiguration by clientComponent.instance()
            return configuration
        }

    /**
     * Each read asks the repository for its StateFlow, so a collector immediately receives the
     * current connection state and then every later distinct state.
     */
    override val connectionStateStream: StateFlow<ContinentalClientConnectionState> get() = repository.getStateFlow()

    /**
     * The parameter shadows the configuration property, so the chain below registers the caller's
     * value, not the one the property getter would resolve from the component.
     */
    override suspend fun initialize(configuration: ContinentalClientConfiguration): Result<ContinentalClientInitializeError, Unit> {
        // Order matters: the application, this client and then the configuration must each be
        // registered for injection before the initialize delegate runs, since the delegate is
        // resolved from the component they populate. The first failure stops the chain, so later
        // steps are skipped.
        return prepareApplicationForInjection(application)
            .flatMap {
                prepareContinentalClientForInjection(this)
            }
            .flatMap {
                // Reached only if the application and client registrations both succeeded; a
                // failure here skips the initialize delegate and is returned as the result.
                prepareContinentalClientConfigurationForInjection(configuration)
            }
            .flatMap {
                initializeContinentalClientDelegate.execute()
            }
    }

    override suspend fun connect(): Result<ContinentalClientConnectError, Unit> {
        // No readiness check is made here, unlike finish; the delegate's Result is returned as it
        // is.
        return connectContinentalClientDelegate.execute()
    }

    override suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit> {
        return disconnectContinentalClientDelegate.execute()
    }

    override suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> {
        return getVirtualKeysContinentalClientDelegate.execute()
    }

    override suspend fun lock(): Result<ContinentalClientCommandError, Unit> {
        // Lock and unlock both go through sendContinentalClientCommandDelegate, so they report the
        // same ContinentalClientCommandError type.
        return sendContinentalClientCommandDelegate.execute(VehicleCommand.LOCK)
    }

    override suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> {
        // On success the delegate's VirtualKey is returned to the caller.
        return selectVirtualKeyContinentalClientDelegate.execute(virtualKey)
    }

    override suspend fun scan(): Result<ContinentalClientScanError, Unit> {
        return scanContinentalClientDelegate.execute()
    }

    override suspend fun unlock(): Result<ContinentalClientCommandError, Unit> {
        // Unlock sends UNLOCK_AND_DISABLE_IMMOBILIZER as one command, so both effects are
        // requested together through a single delegate call.
        return sendContinentalClientCommandDelegate.execute(VehicleCommand.UNLOCK_AND_DISABLE_IMMOBILIZER)
    }
}
