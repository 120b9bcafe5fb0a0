/*
 * Fetches a walking route from the routes API and returns either the converted route or a
 * RouteResult failure.
 */
package route.foot

import app.map2.GeoPoint
import app.route.model.Route
import app.route.model.RouteResult
import app.error2.ValidationError
import app.routemapping.toLocationApiModel
import app.routemapping.toRoute
import arrow.core.Either
import seat.code.galnotec.api.routes.RoutesApi

class FootRouteRepository (
    private val api: RoutesApi
): FootRouteSource {
    override fun fetchRoute(origin: GeoPoint, destination: GeoPoint): Either<RouteResult, Route> {
        // A thrown ValidationError becomes Left(Failed), any other exception becomes Left(Idle),
        // and a successful call becomes Right with the converted route.
        return Either.catch(
            {
                if (it is ValidationError)
                    RouteResult.Failed
                else
                    RouteResult.Idle
            },
            {
                api.getFootRoute(origin.toLocationApiModel(),  destination.toLocationApiModel()).toRoute()
            }
        )
    }
}
