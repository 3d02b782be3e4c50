// Stand-in for com.google.android.gms.maps.model.Polyline of the Google Maps SDK, which is a
// renderer that needs Google Play services' map engine: a line on the stand-in GoogleMap, keeping
// what the app set so that it can be read back (getPoints).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final Runnable removeFromMap;
    private final String id;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final List<PatternItem> pattern;
    private final float zIndex;
    private boolean clickable;
    private boolean removed;

    /** removeFromMap takes the line off the map that made it. */
    public Polyline(Runnable removeFromMap, String id, PolylineOptions options) {
        this.removeFromMap = removeFromMap;
        this.id = id;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.pattern = options.pattern;
        this.zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            removeFromMap.run();
        }
    }

    @Override
    public String toString() {
        return "Polyline{" + id + " " + points.size() + " points, color=#" + Integer.toHexString(color)
                + " width=" + width + " pattern=" + pattern + " zIndex=" + zIndex + "}";
    }
}
