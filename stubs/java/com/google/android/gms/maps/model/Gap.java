// Stand-in for com.google.android.gms.maps.model.Gap of the Google Maps SDK, which is a renderer
// that needs Google Play services' map engine: a gap of some pixels in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
        super(TYPE_GAP, Math.max(length, 0.0f));
    }
}
