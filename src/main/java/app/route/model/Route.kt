/*
 * Holds a route's duration together with its polyline string.
 */
package app.route.model

data class Route(
    val duration: Long,
    val polyline: String,
)
