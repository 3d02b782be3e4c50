// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps SDK, which is a renderer
// that needs Google Play services' map engine: a marker on the stand-in GoogleMap, keeping what the
// app sets on it so that it can be read back.
package com.google.android.gms.maps.model;

public final class Marker {
    /** The map side: removes the marker from its map and shows or hides its info window. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private final String id;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private float rotation;
    private float alpha = 1.0f;
    private final boolean flat;
    private final float zIndex;
    private boolean removed;

    /**
     * The SDK makes markers only through GoogleMap.addMarker and gives Marker no public
     * constructor; here the caller supplies the Host and the id, and the options are read once, so
     * later changes to them do not reach the marker.
     */
    public Marker(Host host, String id, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position in MarkerOptions - a position is required.");
        }
        this.host = host;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.rotation = options.rotation;
        this.flat = options.flat;
        this.zIndex = options.zIndex;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Moves the marker (ObjectAnimator reaches this by reflection). */
    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latlng;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** A removed marker's icon can no longer be managed: the SDK throws IllegalArgumentException. */
    public void setIcon(BitmapDescriptor icon) {
        if (removed) {
            throw new IllegalArgumentException("Unmanaged descriptor: the marker was removed from the map");
        }
        this.icon = icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.remove(this);
        }
    }

    public void showInfoWindow() {
        if (!removed) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    @Override
    public String toString() {
        return "Marker{" + id + " " + position + " title=" + title + " snippet=" + snippet
                + " flat=" + flat + " zIndex=" + zIndex + (removed ? " removed" : "") + "}";
    }
}
