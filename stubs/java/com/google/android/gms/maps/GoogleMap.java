// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK, which is a renderer
// that needs Google Play services' map engine. Nothing is drawn: the map keeps what the app adds
// and sets (markers, polylines, camera, map type, style, padding, listeners) so that it can be read
// back (getMarkers, getPolylines and the SDK's own getters), works out the camera moves, and takes
// the taps a user would make on a marker or a line (tap) to the listeners.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    /** The reason the SDK gives listeners for a camera move the app asked for. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private Marker infoWindowMarker;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            hideInfoWindow(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            // one info window at a time: the adapter's whole window, else its contents in the
            // default frame, else the default window, which needs a title
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null && infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            if (window != null || marker.getTitle() != null) {
                infoWindowMarker = marker;
            }
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, "m" + nextId++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] made = new Polyline[1];
        made[0] = new Polyline(() -> polylines.remove(made[0]), "pl" + nextId++, options);
        polylines.add(made[0]);
        return made[0];
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
    }

    /** Read-back of what a real map would show: the markers on it, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Read-back of what a real map would show: the lines on it, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * What a user's tap on a marker gives: the listener may take it; otherwise the SDK centres
     * the camera on the marker and opens its info window.
     */
    public void tap(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** What a user's tap on a line gives: only clickable lines report it. */
    public void tap(Polyline polyline) {
        if (polyline.isClickable() && onPolylineClickListener != null) {
            onPolylineClickListener.onPolylineClick(polyline);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.from(camera, this);
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Projection getProjection() {
        return new Projection(camera, density(), view.getWidth(), view.getHeight(), padding.clone());
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    /** Takes the style if it is a JSON array of style rules, as the SDK's parser requires. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.json);
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The my-location layer needs a location permission, as in the SDK. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        view.showMyLocationButton(enabled);
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
    }

    /**
     * The listener is only stored in this stub, which has no map tap to call it with; the SDK
     * calls it when the user taps the map.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * Only stored in this stub, which has no way to tap an info window; the SDK calls it when the
     * user taps one.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        this.onPolylineClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.onCameraMoveStartedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The view's size less the padding: the part of the map that camera fitting uses. */
    int[] viewportSize() {
        return new int[] {view.getWidth() - padding[0] - padding[2], view.getHeight() - padding[1] - padding[3]};
    }

    @Override
    public String toString() {
        return "GoogleMap{camera=" + camera + " type=" + mapType + " markers=" + markers.size()
                + " polylines=" + polylines.size() + " style=" + (style != null) + "}";
    }
}
