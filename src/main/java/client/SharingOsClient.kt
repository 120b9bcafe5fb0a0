/*
 * One call wakes a device by id and key and returns an untyped success or failure Result.
 */
package client

import result.Result

/**
 * Client of the telematics sharing service (shown in the settings as SHARING_OS): wakes up a
 * vehicle's telematics device with its key.
 */
interface SharingOsClient {
    fun wakeUp(deviceId: String, key: String): Result<Any?, Any?>
}
