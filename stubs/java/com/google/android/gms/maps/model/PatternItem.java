// Stand-in for com.google.android.gms.maps.model.PatternItem of the Google Maps SDK, which is a
// renderer that needs Google Play services' map engine: one element of a stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
    static final int TYPE_DOT = 1;
    static final int TYPE_GAP = 2;

    final int type;
    /** Length in pixels; null for a dot. */
    final Float length;

    PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + type + " length=" + length + "]";
    }
}
