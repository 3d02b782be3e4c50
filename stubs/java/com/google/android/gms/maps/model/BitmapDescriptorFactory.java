// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of the Google Maps SDK,
// which is a renderer that needs Google Play services' map engine: the factory methods the app
// calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The SDK's factory throws a NullPointerException until the maps engine is initialised, by a map
 * being made or by MapsInitializer; this stub needs no setup and works at any time.
 */
public final class BitmapDescriptorFactory {
    /** The hue of the SDK's default (red) pin. */
    private static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        // the SDK copies the pixels, so later drawing on the bitmap does not change the marker
        return new BitmapDescriptor(image.copy(image.getConfig(), false), 0, HUE_RED);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, HUE_RED);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, 0, HUE_RED);
    }

    /** The default pin in another hue, 0 (inclusive) to 360 (exclusive). */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0f || hue >= 360.0f) {
            throw new IllegalArgumentException("Hue must be between 0 and 360 (exclusive): " + hue);
        }
        return new BitmapDescriptor(null, 0, hue);
    }
}
