/*
 * Asks the client to wake the given device with the key inside launchJob. The Success or Failure
 * result is only logged at debug level, and nothing is returned to the caller.
 */
package belbezo

import client.SharingOsClient
import concurrency.launchJob
import logging.Logger
import result.Result

class WakeUpBelbeZoUseCase(private val belbeZoClient: SharingOsClient) {

    suspend fun execute(deviceId: String, key: String) {
        launchJob {
            val call = belbeZoClient.wakeUp(deviceId, key)
            when (call) {
                is Result.Success -> {
                    Logger.AppLogger.debug("TELEMATICS: BELBEZO WAKEUP SUCCESS")
                }
                is Result.Failure -> {
                    Logger.AppLogger.debug("TELEMATICS: BELBEZO WAKEUP FAIL")
                }
            }
        }
    }
}
