// Stands in for android-maps-utils (com.google.maps.android), whose classes need the real Google
// Maps SDK, which cannot draw on these machines. Nothing is drawn: state is kept in memory so
// callers run and can be read back. Only the members this app calls.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Groups the map's markers into collections; a marker tap goes to the click listener of the
 * collection that holds the marker (the manager takes the map's marker click listener, as in
 * maps-utils).
 */
public class MarkerManager implements GoogleMap.OnMarkerClickListener {
    private final GoogleMap map;
    private final List<Collection> collections = new ArrayList<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
        // Set at once and for clicks only; maps-utils sets it on the main thread, with the drag
        // and info-window listeners.
        map.setOnMarkerClickListener(this);
    }

    public Collection newCollection() {
        Collection collection = new Collection();
        collections.add(collection);
        return collection;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (Collection collection : collections) {
            if (collection.markers.contains(marker)) {
                return collection.clickListener != null && collection.clickListener.onMarkerClick(marker);
            }
        }
        return false;
    }

    public class Collection {
        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.OnMarkerClickListener clickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            return marker;
        }

        public boolean remove(Marker marker) {
            boolean held = markers.remove(marker);
            if (held) marker.remove();
            return held;
        }

        public void clear() {
            for (Marker marker : new ArrayList<>(markers)) marker.remove();
            markers.clear();
        }

        /**
         * A copy, unlike the live read-only view in maps-utils; later changes don't show in it.
         */
        public java.util.Collection<Marker> getMarkers() { return Collections.unmodifiableList(new ArrayList<>(markers)); }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { clickListener = listener; }
    }
}
