// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polygon kept in memory by the map it was added to until [remove]. */
public final class Polygon {
    /** Told when a polygon is removed, so the map drops it from its list. */
    public interface RemoveListener { void onRemoved(Polygon polygon); }

    private final PolygonOptions options;
    private final List<LatLng> points;
    private boolean visible;
    private boolean removed;
    private final RemoveListener removeListener;

    public Polygon(PolygonOptions options, RemoveListener removeListener) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
        this.visible = options.isVisible();
        this.removeListener = removeListener;
    }

    public List<LatLng> getPoints() { return points; }
    /**
     * Read through the kept options, so later changes to the PolygonOptions show here, while the
     * SDK copies them when the polygon is added.
     */
    public int getFillColor() { return options.getFillColor(); }
    public int getStrokeColor() { return options.getStrokeColor(); }
    public float getStrokeWidth() { return options.getStrokeWidth(); }
    public boolean isClickable() { return options.isClickable(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isRemoved() { return removed; }

    public void remove() {
        if (removed) return;
        removed = true;
        if (removeListener != null) removeListener.onRemoved(this);
    }
}
