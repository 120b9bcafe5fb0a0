// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private List<PatternItem> pattern;
    /**
     * Both caps are null until set, while the SDK's options start both as ButtCap.
     */
    private Cap startCap;
    private Cap endCap;
    private int jointType = JointType.DEFAULT;
    private float zIndex;
    private boolean clickable;
    private boolean geodesic;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions addAll(Iterable<LatLng> newPoints) { for (LatLng p : newPoints) points.add(p); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions pattern(List<PatternItem> pattern) { this.pattern = pattern; return this; }
    public PolylineOptions startCap(Cap cap) { this.startCap = cap; return this; }
    public PolylineOptions endCap(Cap cap) { this.endCap = cap; return this; }
    public PolylineOptions jointType(int jointType) { this.jointType = jointType; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public List<PatternItem> getPattern() { return pattern; }
    public Cap getStartCap() { return startCap; }
    public Cap getEndCap() { return endCap; }
    public int getJointType() { return jointType; }
    public float getZIndex() { return zIndex; }
    public boolean isClickable() { return clickable; }
    public boolean isGeodesic() { return geodesic; }
}
