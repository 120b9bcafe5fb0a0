// Stands in for android-maps-utils (com.google.maps.android), whose classes need the real Google
// Maps SDK, which cannot draw on these machines. Nothing is drawn: state is kept in memory so
// callers run and can be read back. Only the members this app calls.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;

/** Kept for the constructor and layer calls that name it; it holds the map only. */
public class PolygonManager {
    private final GoogleMap map;

    /**
     * Unlike maps-utils, takes no polygon clicks from the map.
     */
    public PolygonManager(GoogleMap map) { this.map = map; }

    public GoogleMap getMap() { return map; }
}
