// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: either a new position or bounds to fit with padding. */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The SDK's CameraUpdate has no public getters; this one exists only for read-back.
     */
    public LatLngBounds getBounds() { return bounds; }
}
