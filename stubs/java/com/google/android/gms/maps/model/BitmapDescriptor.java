// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps SDK, which is
// a renderer that needs Google Play services' map engine: says which image a marker shows (a
// bitmap, a drawable resource, or the default pin in a hue).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
