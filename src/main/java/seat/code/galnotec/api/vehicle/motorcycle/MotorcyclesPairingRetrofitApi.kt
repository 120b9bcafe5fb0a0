/*
 * Implements pairing by wrapping the VIN, or the VIN and code together, into request bodies and
 * running each service call synchronously. All three methods follow the same pattern: the response
 * is discarded, and an IOException is logged and then rethrown as ApiException2 with the text
 * "500".
 */
package seat.code.galnotec.api.vehicle.motorcycle

import java.io.IOException

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeVerificationApiModel

import logging.Logger

import app.error2.ApiException2

class MotorcyclesPairingRetrofitApi(
    private val service: MotorcyclesPairingRetrofitService
) : MotorcyclesPairingApi {

    override fun requestPairingCode(vin: String) {
        try {
            // HTTP error responses do not throw from execute(), so a refused VIN still returns
            // normally.
            service.requestPairingCode(MotorcycleRequestPairingCodeApiModel(vin)).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    /**
     * No VIN is passed here, because the service sends unpair to a fixed path with no vehicle
     * identifier.
     */
    override fun unpair() {
        try {
            service.unpair().execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun verifyPairingCode(vin: String, code: String) {
        try {
            service.verifyPairingCode(
                MotorcycleRequestPairingCodeVerificationApiModel(vin, code)
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }
}
