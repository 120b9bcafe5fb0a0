/*
 * Adapts the Retrofit service to RoutesApi. Each call turns both locations into query strings,
 * runs the request synchronously and returns the parsed body.
 */
package seat.code.galnotec.api.routes

import app.error2.ApiException2
import java.io.IOException
import seat.code.galnotec.api.routes.model.LocationApiModel
import seat.code.galnotec.api.routes.model.RouteApiModel
import timber.log.Timber

class RoutesRetrofitApi(private val service: RoutesRetrofitService) : RoutesApi {

    override fun getCarRoute(origin: LocationApiModel, destination: LocationApiModel): RouteApiModel {
        try {
            // execute() blocks the calling thread until the response arrives. Exceptions other
            // than IOException pass through this catch unchanged.
            return service.getCarRoute(
                origin = toQueryParam(origin),
                destination = toQueryParam(destination)
            ).execute().body()!!
        } catch (e: IOException) {
            // Only network IOExceptions are logged and rethrown as ApiException2 with code "500".
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun getFootRoute(origin: LocationApiModel, destination: LocationApiModel): RouteApiModel {
        try {
            return service.getFootRoute(
                origin = toQueryParam(origin),
                destination = toQueryParam(destination)
            ).execute().body()!!
        } catch (e: IOException) {
            // This is the same handling as the car route: the IOException is only logged and is
            // not attached to the ApiException2.
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    /**
     * Builds the "latitude,longitude" query value. For example, latitude 41.38 and longitude 2.17
     * give "41.38,2.17".
     */
    private fun toQueryParam(location: LocationApiModel): String {
        return "${location.latitude},${location.longitude}"
    }
}
