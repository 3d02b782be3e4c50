// Stand-in for com.google.maps.android.ui.IconGenerator of android-maps-utils, whose served build
// needs the real Google Maps SDK (a renderer, replaced by the stand-in in com.google.android.gms.maps).
// The app only constructs it.
package com.google.maps.android.ui;

import android.content.Context;

public class IconGenerator {
    private final Context context;

    public IconGenerator(Context context) {
        this.context = context;
    }
}
