package seat.code.android.core.telematics.continental

import result.Result
import kotlinx.coroutines.flow.StateFlow
import app.virtualkey.VirtualKey
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * Client for the Continental SDK.
 *
 * This interface defines the contract for interacting with the Continental SDK
 * to manage vehicle operations such as locking/unlocking, retrieving virtual keys,
 * and handling connections and disconnections.
 */
interface ContinentalClient {

    /**
     * Initializes the Continental client with the provided [configuration].
     *
     * @param configuration the configuration settings for the Continental SDK
     * @return a [Result] indicating success or containing an error of type [ContinentalClientInitializeError]
     */
    suspend fun initialize(configuration: ContinentalClientConfiguration): Result<ContinentalClientInitializeError, Unit>

    /**
     * Finalizes the Continental client.
     *
     * @return a [Result] that indicates success or contains an error of type [ContinentalClientFinalizeError]
     */
    suspend fun finish(): Result<ContinentalClientFinalizeError, Unit>

    /**
     * Starts a scan.
     *
     * @return a [Result] indicating success or a failure case with a [ContinentalClientScanError].
     */
    suspend fun scan(): Result<ContinentalClientScanError, Unit>

    /**
     * Establishes a connection with the Continental service.
     *
     * @return a [Result] indicating success, or a [ContinentalClientConnectError] on failure.
     */
    suspend fun connect(): Result<ContinentalClientConnectError, Unit>

    /**
     * Terminates the connection with the Continental service.
     *
     * @return a [Result] indicating success,
     * or a [ContinentalClientDisconnectError] if an error occurs during the disconnection.
     */
    suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit>

    /**
     * Selects the given [virtualKey].
     *
     * @return a [Result] with the selected [VirtualKey] or a [ContinentalClientSelectVirtualKeyError].
     */
    suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey>

    /**
     * Unlocks the vehicle.
     *
     * @return a [Result] indicating success or a [ContinentalClientCommandError].
     */
    suspend fun unlock(): Result<ContinentalClientCommandError, Unit>

    /**
     * Locks the vehicle.
     *
     * @return a [Result] indicating success or a [ContinentalClientCommandError].
     */
    suspend fun lock(): Result<ContinentalClientCommandError, Unit>

    /**
     * Retrieves the available virtual keys.
     *
     * @return a [Result] containing the list of [VirtualKey] or a [ContinentalClientGetVirtualKeysError].
     */
    suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>>

    /**
     * Provides the current configuration settings for the Continental client.
     */
    val configuration: ContinentalClientConfiguration

    /**
     * Provides the current state of the connection to the Continental client
     */
    val connectionStateStream: StateFlow<ContinentalClientConnectionState>
}
