/*
 * Implements motorcycle lookups by running the service's getById or getByMe call synchronously and
 * returning the parsed body.
 */
package seat.code.galnotec.api.vehicle.motorcycle

import java.io.IOException

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

import logging.Logger

import app.error2.ApiException2

class MotorcyclesRetrofitApi(
    private val service: MotorcyclesRetrofitService
) : MotorcyclesApi {

    override fun get(id: String): MotorcycleApiModel {
        return try {
            // A non-2xx response has a null body, so !! throws NullPointerException, which the
            // IOException handler does not catch.
            service.getById(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getMine(): MotorcycleApiModel {
        return try {
            // getByMe is called with no argument, so its default type value, motorcycles, is sent
            // as the query.
            service.getByMe().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

}
