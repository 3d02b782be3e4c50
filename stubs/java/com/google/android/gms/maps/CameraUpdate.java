// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK, which is a renderer
// that needs Google Play services' map engine: a camera move, worked out against the map it is
// applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current, GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
