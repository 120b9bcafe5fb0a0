// Stands in for android-maps-utils (com.google.maps.android), whose classes need the real Google
// Maps SDK, which cannot draw on these machines. Nothing is drawn: state is kept in memory so
// callers run and can be read back. Only the members this app calls.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;
import java.util.List;

public final class PolyUtil {
    private PolyUtil() {}

    /**
     * Whether [point] lies within [tolerance] metres of the path. Each segment is measured in a
     * local flat projection around the point (good at the distances of a walking route); the
     * geodesic flag does not change the answer here.
     */
    public static boolean isLocationOnPath(LatLng point, List<LatLng> polyline, boolean geodesic, double tolerance) {
        if (polyline.isEmpty()) return false;
        if (polyline.size() == 1) return SphericalUtil.computeDistanceBetween(point, polyline.get(0)) <= tolerance;
        double metresPerDegLat = Math.PI * SphericalUtil.EARTH_RADIUS / 180.0;
        double metresPerDegLng = metresPerDegLat * Math.cos(Math.toRadians(point.latitude));
        for (int i = 1; i < polyline.size(); i++) {
            LatLng a = polyline.get(i - 1);
            LatLng b = polyline.get(i);
            double ax = (a.longitude - point.longitude) * metresPerDegLng;
            double ay = (a.latitude - point.latitude) * metresPerDegLat;
            double bx = (b.longitude - point.longitude) * metresPerDegLng;
            double by = (b.latitude - point.latitude) * metresPerDegLat;
            double dx = bx - ax;
            double dy = by - ay;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
            double cx = ax + t * dx;
            double cy = ay + t * dy;
            if (Math.sqrt(cx * cx + cy * cy) <= tolerance) return true;
        }
        return false;
    }
}
