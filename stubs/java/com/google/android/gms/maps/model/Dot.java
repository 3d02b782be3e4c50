// Stand-in for com.google.android.gms.maps.model.Dot of the Google Maps SDK, which is a renderer
// that needs Google Play services' map engine: a dot in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(TYPE_DOT, null);
    }
}
