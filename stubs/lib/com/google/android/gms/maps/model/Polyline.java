// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline kept in memory by the map it was added to until [remove]. */
public final class Polyline {
    /** Told when a polyline is removed, so the map drops it from its list. */
    public interface RemoveListener { void onRemoved(Polyline polyline); }

    private List<LatLng> points;
    private final PolylineOptions options;
    private boolean visible = true;
    private boolean removed;
    private final RemoveListener removeListener;

    public Polyline(PolylineOptions options, RemoveListener removeListener) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
        this.removeListener = removeListener;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    /**
     * Read through the kept options, so later changes to the PolylineOptions show here, while the
     * SDK copies them when the polyline is added.
     */
    public int getColor() { return options.getColor(); }
    public float getWidth() { return options.getWidth(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isRemoved() { return removed; }

    public void remove() {
        if (removed) return;
        removed = true;
        if (removeListener != null) removeListener.onRemoved(this);
    }
}
