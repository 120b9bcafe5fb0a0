/*
 * Contract for fetching a walking route between two points, failing with a RouteResult.
 */
package route.foot

import app.map2.GeoPoint
import app.route.model.Route
import app.route.model.RouteResult
import arrow.core.Either

interface FootRouteSource {
    fun fetchRoute(origin: GeoPoint, destination: GeoPoint): Either<RouteResult, Route>
}
