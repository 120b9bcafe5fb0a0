package app.map

import app.map2.GeoPoint
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil

/**
 * Obtain the midpoint of the polyline
 */
fun polylineMidpoint(polyline: List<GeoPoint>): GeoPoint? {
    // Empty polyline yields null.
    val firstLatLng = polyline.map(GeoPoint::toLatLng).firstOrNull() ?: return null
    // Starts from the first point and walks half the spherical length, e.g. 1000 m total gives the
    // point 500 m along.
    return pointAlongPath(polyline.map(GeoPoint::toLatLng),
        firstLatLng,
        SphericalUtil.computeLength(polyline.map(GeoPoint::toLatLng)) / 2)?.toPoint()
}

private fun LatLng.toPoint(): GeoPoint {
    return GeoPoint(latitude, longitude)
}

/**
 * Obtains a point in the given path that is a distance [metersAlongPath]
 * from the given [origin].
 */
fun pointAlongPath(
    path: List<LatLng>,
    origin: LatLng,
    metersAlongPath: Double,
): LatLng? {
    // Sanity check to make sure the start point is along the path
    if (!PolyUtil.isLocationOnPath(origin, path, false, 1.0)) return null

    // Remaining distance from the origin point to another point on the path
    var remainingDistance: Double

    // Let's obtain the total distance traveled
    var distanceTraveled = 0F

    // If the origin was obtained along the path, let's remember
    var pointFound = false

    // Reused two-point list so each segment can be tested with PolyUtil alone.
    val pathLine = mutableListOf<LatLng>()

    // Traverse through the path, non-inclusive on the entire range of points
    for (index in 0 until path.size - 1) {
        val startPoint = path[index]
        val endPoint = path[index + 1]
        pathLine.clear()

        pathLine.add(startPoint)
        pathLine.add(endPoint)

        // Segments before the one holding the origin are skipped and add nothing to
        // distanceTraveled.
        if (!pointFound) {
            // We have not found the starting point, let's check
            if (!PolyUtil.isLocationOnPath(origin, pathLine, false, 1.0)) {
                // The origin is not on this segment yet.
                continue
            }

            // The origin is on this segment, let's record it
            pointFound = true

            // Let's check to see if the endpoint of the segment is farther than requested point
            remainingDistance = SphericalUtil.computeDistanceBetween(origin, endPoint)

            // The requested point lies on this first segment; distanceTraveled is still 0 here, so
            // the offset equals metersAlongPath.
            if (remainingDistance > metersAlongPath) {
                val computeHeading = SphericalUtil.computeHeading(origin, endPoint)
                val requestedPointDistance = (metersAlongPath - distanceTraveled.toDouble())
                return SphericalUtil.computeOffset(origin, requestedPointDistance, computeHeading)
            }

            // The origin is not yet farther than our point, let's continue along
            distanceTraveled += remainingDistance.toFloat()
        } else {
            // Later segments are measured whole, from their start point.
            remainingDistance = SphericalUtil.computeDistanceBetween(startPoint, endPoint)
            val metersTraveledAlongSegment = metersAlongPath - distanceTraveled

            // Example: 300 m traveled, 250 m segment, 400 m requested gives an offset of 100 m
            // from this segment's start.
            if (remainingDistance + distanceTraveled > metersAlongPath) {
                // The end point is too far away, obtain a point along this segment
                val computeHeading = SphericalUtil.computeHeading(startPoint, endPoint)
                return SphericalUtil.computeOffset(startPoint, metersTraveledAlongSegment, computeHeading)
            } else {
                distanceTraveled += remainingDistance.toFloat()
            }
        }
    }

    // Reached when the origin lies on no segment or the path is shorter than metersAlongPath.
    return null
}
