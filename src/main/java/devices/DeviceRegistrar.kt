/*
 * Contract for registering a device id together with a token.
 */
package devices

import app.notification.RenderMode
import result.Result
interface DeviceRegistrar {
    fun registerDevice(deviceId: String, token: String): Result<RenderMode, Unit>
}
