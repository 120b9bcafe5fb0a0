/*
 * Declares car and foot route lookups; each takes an origin and a destination location and returns
 * one route.
 */
package seat.code.galnotec.api.routes

import seat.code.galnotec.api.routes.model.LocationApiModel
import seat.code.galnotec.api.routes.model.RouteApiModel

interface RoutesApi {
    fun getCarRoute(origin: LocationApiModel, destination: LocationApiModel): RouteApiModel
    fun getFootRoute(origin: LocationApiModel, destination: LocationApiModel): RouteApiModel
}
