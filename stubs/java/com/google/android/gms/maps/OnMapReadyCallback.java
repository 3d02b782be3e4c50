// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps SDK, which is a
// renderer that needs Google Play services' map engine.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
