/*
 * Calls DevicesApi.registerDevice. Any throwable is logged and returned as a failure carrying
 * RenderMode.Expanded; otherwise the result is success with Unit.
 */
package devices

import app.notification.RenderMode
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.devices.DevicesApi

class DeviceRegistrarImpl(private val api: DevicesApi) : DeviceRegistrar {

    override fun registerDevice(deviceId: String, token: String): Result<RenderMode, Unit> = try {
        api.registerDevice(deviceId, token)
        ResultFactory.success(Unit)
    } catch (e: Throwable) {
        ErrorLogger.log(e)
        ResultFactory.failure(RenderMode.Expanded)
    }
}
