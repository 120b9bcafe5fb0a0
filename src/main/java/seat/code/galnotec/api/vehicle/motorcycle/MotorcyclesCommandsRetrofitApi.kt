/*
 * Implements the motorcycle commands by building a fresh, empty command body for each one and
 * running the matching service call synchronously, which blocks the calling thread until a
 * response or failure. Any IOException is logged through Logger.d and replaced by ApiException2
 * with the text "500". The response, including its HTTP status, is never read, so the caller only
 * learns whether the transport itself failed.
 */
package seat.code.galnotec.api.vehicle.motorcycle

import java.io.IOException

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleOpenSeatCommandApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleOpenStorageCommandApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleTurnOffCommandApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleTurnOnCommandApiModel

import logging.Logger

import app.error2.ApiException2

class MotorcyclesCommandsRetrofitApi(
    private val service: MotorcyclesCommandsRetrofitService
) : MotorcyclesCommandsApi {

    override fun openSeat(id: String) {
        try {
            // execute() does not throw on HTTP error codes and its result is discarded, so a
            // rejected command still returns normally here.
            service.openSeat(id, MotorcycleOpenSeatCommandApiModel()).execute()
        } catch (e: IOException) {
            Logger.d(e)
            // Only the message "500" is passed to ApiException2, so the IOException reaches
            // callers only through the log.
            throw ApiException2("500")
        }
    }

    override fun openStorage(id: String) {
        try {
            service.openStorage(id, MotorcycleOpenStorageCommandApiModel()).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun turnOff(id: String) {
        try {
            service.turnOff(id, MotorcycleTurnOffCommandApiModel()).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun turnOn(id: String) {
        try {
            service.turnOn(id, MotorcycleTurnOnCommandApiModel()).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }
}
