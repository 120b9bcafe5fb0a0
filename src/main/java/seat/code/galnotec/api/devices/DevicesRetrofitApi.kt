/*
 * Wraps the Retrofit device service as DevicesApi, running calls synchronously and rethrowing
 * network I/O failures as ApiException2.
 */
package seat.code.galnotec.api.devices

import app.error2.ApiException2
import seat.code.galnotec.api.devices.model.RegisterDeviceApiModel
import timber.log.Timber
import java.io.IOException

class DevicesRetrofitApi(private val service: DevicesRetrofitService) : DevicesApi {

    override fun registerDevice(deviceId: String, token: String) {
        try {
            val registerDeviceApiModel = RegisterDeviceApiModel(token)
            // The id belongs to the Resource base, not the constructor, so it is set after
            // construction.
            registerDeviceApiModel.id = deviceId
            // The Response is discarded, so an HTTP error status returns normally; only an
            // IOException is caught.
            service.registerDevice(registerDeviceApiModel).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun unregisterDevice(deviceId: String) {
        try {
            service.unregisterDevice(deviceId).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }
}
