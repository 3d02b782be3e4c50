// Stand-in for com.google.android.gms.maps.Projection of the Google Maps SDK, which is a renderer
// that needs Google Play services' map engine: screen pixels to and from map coordinates for the
// camera at the time it was taken, by Web Mercator math (256 dp world at zoom 0, as the SDK).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double TILE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private final double centerX;
    private final double centerY;
    private final double worldPx;
    private final double screenCenterX;
    private final double screenCenterY;

    /**
     * Unlike the SDK's projection, which also accounts for the camera's tilt and bearing, this one
     * has only target and zoom, so it always maps a flat, north-up view.
     */
    Projection(CameraPosition camera, float density, int width, int height, int[] padding) {
        centerX = x(camera.target.longitude);
        centerY = y(camera.target.latitude);
        worldPx = TILE_DP * density * Math.pow(2, camera.zoom);
        // the camera target sits in the middle of the part of the view the padding leaves
        screenCenterX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        screenCenterY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - centerX;
        if (dx > 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        return new Point((int) Math.round(screenCenterX + dx * worldPx),
                (int) Math.round(screenCenterY + (y(location.latitude) - centerY) * worldPx));
    }

    public LatLng fromScreenLocation(Point point) {
        double mx = centerX + (point.x - screenCenterX) / worldPx;
        double my = centerY + (point.y - screenCenterY) / worldPx;
        return new LatLng(latitude(Math.max(0.0, Math.min(1.0, my))), longitude(mx));
    }

    /** Longitude to a fraction of the world's width, 0 at -180. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to a fraction of the world's height, 0 at the top (about 85 degrees north). */
    static double y(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
    }
}
