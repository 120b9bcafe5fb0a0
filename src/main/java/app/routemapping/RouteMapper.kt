/*
 * Maps an API route to the domain route, keeping duration and polyline.
 */
package app.routemapping

import app.route.model.Route
import seat.code.galnotec.api.routes.model.RouteApiModel

fun RouteApiModel.toRoute(): Route {
  return Route(
    duration = duration,
    polyline = polyline
  )
}
