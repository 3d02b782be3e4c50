// Stand-in for com.google.android.gms.maps.MapView of the Google Maps SDK, which is a renderer that
// needs Google Play services' map engine. A view that can be laid out but draws no map; it holds
// the stand-in GoogleMap, hands it out through getMapAsync, keeps its camera across saved state,
// and carries the SDK's controls layer (a view with id 1 beside the my-location button, id 2,
// which shows while the my-location layer is on).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String SAVED_LAT = "com.google.android.gms.maps.camera.lat";
    private static final String SAVED_LNG = "com.google.android.gms.maps.camera.lng";
    private static final String SAVED_ZOOM = "com.google.android.gms.maps.camera.zoom";

    private final GoogleMap map = new GoogleMap(this);
    private final View myLocationButton;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout controls = new FrameLayout(context);
        View controlsAnchor = new View(context);
        controlsAnchor.setId(1);
        controls.addView(controlsAnchor, new LayoutParams(0, 0));
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        myLocationButton = new View(context);
        myLocationButton.setId(2);
        myLocationButton.setVisibility(GONE);
        controls.addView(myLocationButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The map is handed over on the main thread, after the caller returns, as the SDK does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The SDK checks that getMapAsync is called on the main thread and throws if it is not;
        // this stub has no such check and accepts a call from any thread, only posting the
        // callback to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_ZOOM)) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(SAVED_LAT), savedInstanceState.getDouble(SAVED_LNG)),
                    savedInstanceState.getFloat(SAVED_ZOOM))));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(SAVED_LAT, camera.target.latitude);
        outState.putDouble(SAVED_LNG, camera.target.longitude);
        outState.putFloat(SAVED_ZOOM, camera.zoom);
    }

    /** Nothing is rendered, so there is nothing to start. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to stop. */
    public void onPause() {
    }

    /** No tiles are cached, so there is nothing to free. */
    public void onLowMemory() {
    }

    public void onDestroy() {
        map.clear();
    }

    void showMyLocationButton(boolean show) {
        myLocationButton.setVisibility(show ? VISIBLE : GONE);
    }
}
