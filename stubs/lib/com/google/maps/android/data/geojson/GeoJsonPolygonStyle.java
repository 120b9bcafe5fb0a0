// Stands in for android-maps-utils (com.google.maps.android), whose classes need the real Google
// Maps SDK, which cannot draw on these machines. Nothing is drawn: state is kept in memory so
// callers run and can be read back. Only the members this app calls.
package com.google.maps.android.data.geojson;

public class GeoJsonPolygonStyle {
    private boolean clickable = true;
    private boolean visible = true;
    private int fillColor;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 10f;

    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public int getFillColor() { return fillColor; }
    /**
     * Setters notify no one, unlike maps-utils, so polygons already on the map keep their old
     * style.
     */
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }
}
