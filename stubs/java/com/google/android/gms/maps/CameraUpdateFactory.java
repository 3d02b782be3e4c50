// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps SDK, which is a
// renderer that needs Google Play services' map engine: the camera moves the app asks for, with
// bounds fitted by Web Mercator math as the SDK does.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Every method here works at once in this stub, unlike the SDK, which throws until the maps API
 * has been initialized.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, map) -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(current.target, zoom));
    }

    /** Fits the bounds into the map's padded view; the map must have been laid out. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, map) -> {
            int[] size = map.viewportSize();
            if (size[0] <= 0 || size[1] <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.  Either wait until layout has "
                        + "occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify "
                        + "the map's dimensions.");
            }
            return fit(bounds, size[0], size[1], padding, map.density());
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, map) -> fit(bounds, width, height, padding, map.density()));
    }

    /** The camera that shows the whole bounds in width x height pixels less padding on each side. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0; // the bounds cross the 180th meridian
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        double tile = Projection.TILE_DP * density;
        double fitX = east - west == 0 ? Double.POSITIVE_INFINITY : (width - 2.0 * padding) / ((east - west) * tile);
        double fitY = south - north == 0 ? Double.POSITIVE_INFINITY : (height - 2.0 * padding) / ((south - north) * tile);
        double scale = Math.min(fitX, fitY);
        float zoom = scale <= 0 ? GoogleMap.MIN_ZOOM : (float) (Math.log(scale) / Math.log(2));
        return new CameraPosition(center, zoom);
    }
}
