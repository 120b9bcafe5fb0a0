// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom), null, 0);
    }

    /** Keeps the current zoom; the map fills it in when the update is applied. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, Float.NaN), null, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds, padding);
    }
}
