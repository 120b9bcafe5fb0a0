// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map: markers and polylines live in lists until removed, camera moves set [getCameraPosition]
 * at once (animated or not). Taps and gestures, which need a screen in the SDK, are made with
 * [performMarkerClick], [performMapClick] and [performGestureMove].
 */
public final class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnCameraMoveListener { void onCameraMove(); }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private CameraUpdate lastCameraUpdate;
    private int[] padding = new int[4];
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;

    /**
     * A marker whose options have no position is still added here, while the SDK throws
     * IllegalArgumentException when no position is set.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers::remove);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines::remove);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons::remove);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) marker.remove();
        for (Polyline polyline : new ArrayList<>(polylines)) polyline.remove();
        for (Polygon polygon : new ArrayList<>(polygons)) polygon.remove();
    }

    public void moveCamera(CameraUpdate update) { applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

    /**
     * This runs in one step, so onCameraMove fires once per update, while the SDK calls it again
     * and again as an animation runs.
     */
    public void animateCamera(CameraUpdate update) { applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

    /** A user's drag or pinch to [update] (a gesture in the SDK). */
    public void performGestureMove(CameraUpdate update) { applyCamera(update, OnCameraMoveStartedListener.REASON_GESTURE); }

    private void applyCamera(CameraUpdate update, int reason) {
        lastCameraUpdate = update;
        if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
        // Bounds only re-centre the camera here: zoom is kept, tilt and bearing go to 0, and
        // padding is ignored, while the SDK picks the zoom that fits the bounds inside the
        // padding.
        if (update.bounds != null) {
            cameraPosition = CameraPosition.fromLatLngZoom(update.bounds.getCenter(), cameraPosition.zoom);
        } else {
            float zoom = Float.isNaN(update.position.zoom) ? cameraPosition.zoom : update.position.zoom;
            cameraPosition = new CameraPosition(update.position.target, zoom, update.position.tilt, update.position.bearing);
        }
        if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
    }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    /** The last camera update applied (read-back). */
    public CameraUpdate getLastCameraUpdate() { return lastCameraUpdate; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setPadding(int left, int top, int right, int bottom) { padding = new int[] {left, top, right, bottom}; }

    public int[] getPadding() { return padding.clone(); }

    /**
     * The style JSON is not parsed and the result is always true, while the SDK returns false when
     * it cannot parse the style.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() { return mapStyle; }

    /**
     * No permission check here, while the SDK throws SecurityException unless a location
     * permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    public boolean isBuildingsEnabled() { return buildingsEnabled; }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { onCameraMoveListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { onCameraMoveStartedListener = listener; }

    /** The markers on the map now (read-back). */
    public List<Marker> getMarkers() { return Collections.unmodifiableList(new ArrayList<>(markers)); }

    /** The polylines on the map now (read-back). */
    public List<Polyline> getPolylines() { return Collections.unmodifiableList(new ArrayList<>(polylines)); }

    /** The polygons on the map now, e.g. those of GeoJSON layers (read-back). */
    public List<Polygon> getPolygons() { return Collections.unmodifiableList(new ArrayList<>(polygons)); }

    /** A tap on [marker]: the click listener is told, as in the SDK; returns what it returned. */
    public boolean performMarkerClick(Marker marker) {
        // A false result changes nothing here, while the SDK then centres the camera on the marker
        // and opens its info window.
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map away from markers. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }
}
