/*
 * Implements BookingOptionsApi by running each Retrofit call synchronously with execute() and
 * returning its unwrapped body. An IOException from a call is logged and rethrown as ApiException2
 * with code "500". Only IOException is translated this way, so other exceptions pass through
 * unchanged.
 */
package seat.code.galnotec.api.bookingoptions

import java.io.IOException

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsWithMotorcycleApiModel
import seat.code.galnotec.api.bookingoptions.model.mapper.mapToBookingOptionsWithMotorcycle

import logging.Logger
import app.error2.ApiException2

internal class BookingOptionsRetrofitApi(private val service: BookingOptionsRetrofitService) : BookingOptionsApi {

    override fun get(): List<BookingOptionsApiModel> =
        try {
            service.get().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }

    override fun getById(id: String): BookingOptionsApiModel =
        try {
            service.getById(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }

    /**
     * The mapper is applied to the value of the whole try/catch. Because the catch branch always
     * throws, the mapping runs only after a successful fetch.
     */
    override fun getByIdWithMotorcycle(id: String): BookingOptionsWithMotorcycleApiModel =
        try {
            service.getByIdWithVehicle(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
            .mapToBookingOptionsWithMotorcycle()
}
