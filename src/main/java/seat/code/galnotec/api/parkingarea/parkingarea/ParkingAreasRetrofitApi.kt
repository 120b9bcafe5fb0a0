/*
 * Fetches parking areas through the Retrofit service on the calling thread. Network IOExceptions
 * become ApiException2 with code 500, and an empty result becomes a ValidationError.
 */
package seat.code.galnotec.api.parkingarea.parkingarea

import app.error2.ApiException2
import app.error2.ValidationError
import seat.code.galnotec.api.parkingarea.parkingarea.model.ParkingAreaApiModel
import timber.log.Timber
import java.io.IOException

class ParkingAreasRetrofitApi(
    private val service: ParkingAreasRetrofitService
) : ParkingAreasApi {

    override fun get(): List<ParkingAreaApiModel> {

        val result = try {
            // execute() is synchronous, so get() blocks until the response arrives.
            service.get().execute().body()!!
        } catch (ex: IOException) {
            Timber.d(ex)
            throw ApiException2(code = "500")
        }

        if (result.isEmpty()) {
            throw ValidationError(code = "", message = "")
        }

        return result
    }

}
