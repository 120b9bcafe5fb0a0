// Stands in for android-maps-utils (com.google.maps.android), whose classes need the real Google
// Maps SDK, which cannot draw on these machines. Nothing is drawn: state is kept in memory so
// callers run and can be read back. Only the members this app calls.
package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.collections.GroundOverlayManager;
import com.google.maps.android.collections.MarkerManager;
import com.google.maps.android.collections.PolygonManager;
import com.google.maps.android.collections.PolylineManager;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GeoJSON layer: the document is read at construction (a FeatureCollection's features, or one
 * Feature). [addLayerToMap] puts the outer ring of each Polygon feature on the map as a polygon in
 * the default polygon style; [removeLayerFromMap] takes them off. Other geometries are kept as
 * features only.
 */
public class GeoJsonLayer {
    private final GoogleMap map;
    private final JSONObject geoJson;
    private final List<JSONObject> features = new ArrayList<>();
    private final GeoJsonPolygonStyle defaultPolygonStyle = new GeoJsonPolygonStyle();
    private final List<Polygon> polygons = new ArrayList<>();
    private boolean onMap;

    /**
     * The four managers are ignored; maps-utils adds the layer's objects through collections of
     * them.
     */
    public GeoJsonLayer(GoogleMap map, JSONObject geoJsonFile, MarkerManager markerManager,
                        PolygonManager polygonManager, PolylineManager polylineManager,
                        GroundOverlayManager groundOverlayManager) {
        this.map = map;
        this.geoJson = geoJsonFile;
        // A null document fails here with a NullPointerException, where maps-utils throws
        // IllegalArgumentException.
        String type = geoJsonFile.optString("type");
        try {
            // A bare geometry gives no features here; maps-utils reads it as one feature.
            if ("FeatureCollection".equals(type)) {
                JSONArray array = geoJsonFile.getJSONArray("features");
                for (int i = 0; i < array.length(); i++) features.add(array.getJSONObject(i));
            } else if ("Feature".equals(type)) {
                features.add(geoJsonFile);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("GeoJSON file could not be parsed.", e);
        }
    }

    public GeoJsonLayer(GoogleMap map, JSONObject geoJsonFile) {
        this(map, geoJsonFile, null, null, null, null);
    }

    public GeoJsonPolygonStyle getDefaultPolygonStyle() { return defaultPolygonStyle; }

    public void addLayerToMap() {
        if (onMap) return;
        onMap = true;
        for (JSONObject feature : features) {
            JSONObject geometry = feature.optJSONObject("geometry");
            if (geometry == null || !"Polygon".equals(geometry.optString("type"))) continue;
            JSONArray ring = geometry.optJSONArray("coordinates") == null ? null : geometry.optJSONArray("coordinates").optJSONArray(0);
            if (ring == null) continue;
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < ring.length(); i++) {
                JSONArray position = ring.optJSONArray(i);
                // GeoJSON positions are longitude first.
                if (position != null) points.add(new LatLng(position.optDouble(1), position.optDouble(0)));
            }
            polygons.add(map.addPolygon(new PolygonOptions()
                    .addAll(points)
                    .fillColor(defaultPolygonStyle.getFillColor())
                    .strokeColor(defaultPolygonStyle.getStrokeColor())
                    .strokeWidth(defaultPolygonStyle.getStrokeWidth())
                    .visible(defaultPolygonStyle.isVisible())
                    .clickable(defaultPolygonStyle.isClickable())));
        }
    }

    public void removeLayerFromMap() {
        onMap = false;
        for (Polygon polygon : polygons) polygon.remove();
        polygons.clear();
    }

    public boolean isLayerOnMap() { return onMap; }

    public GoogleMap getMap() { return map; }

    /** The document's features as read (read-back). */
    public List<JSONObject> getFeatureObjects() { return new ArrayList<>(features); }
}
