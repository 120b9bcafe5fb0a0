/*
 * Implements BookingOptionsNoCostApi by running each Retrofit call synchronously with execute()
 * and returning its unwrapped body. An IOException from a call is logged and rethrown as
 * ApiException2 with code "500". Only IOException is translated this way, so other exceptions pass
 * through unchanged.
 */
package seat.code.galnotec.api.bookingoptions

import java.io.IOException

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsNoCostApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsWithCarApiModel
import seat.code.galnotec.api.bookingoptions.model.mapper.mapToBookingOptionsWithCar

import logging.Logger
import app.error2.ApiException2

internal class BookingOptionsNoCostRetrofitApi(private val service: BookingOptionsNoCostRetrofitService) :
    BookingOptionsNoCostApi {

    override fun get(): List<BookingOptionsNoCostApiModel> =
        try {
            service.get().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }

    override fun getById(id: String): BookingOptionsNoCostApiModel =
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
    override fun getByIdWithCar(id: String): BookingOptionsWithCarApiModel =
        try {
            service.getByIdWithVehicle(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
            .mapToBookingOptionsWithCar()
}
