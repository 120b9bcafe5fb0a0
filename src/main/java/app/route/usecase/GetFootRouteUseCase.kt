/*
 * Adapts the foot route source's outcome into a Result.
 */
package app.route.usecase

import app.map2.GeoPoint
import app.route.model.Route
import app.route.model.RouteResult
import result.Result
import result.ResultFactory
import route.foot.FootRouteSource

/**
 * The walking route between two points (GET /api/routes/foot); a failed call is the source's
 * RouteResult.
 */
class GetFootRouteUseCase(private val source: FootRouteSource) {
    /**
     * fold keeps both branches unchanged: the source's error becomes the failure and the route
     * becomes the success value. Nothing is retried or remapped.
     */
    fun execute(origin: GeoPoint, destination: GeoPoint): Result<RouteResult, Route> =
        source.fetchRoute(origin, destination).fold(
            { error -> ResultFactory.failure(error) },
            { route -> ResultFactory.success(route) },
        )
}
