/*
 * Closed set of route outcomes; only idle and failed are defined.
 */
package app.route.model

sealed class RouteResult {
    object Idle: RouteResult()
    object Failed: RouteResult()
}
