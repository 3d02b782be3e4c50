// Stand-in for com.google.maps.android.PolyUtil of android-maps-utils, whose served build needs the
// real Google Maps SDK (a renderer, replaced by the stand-in in com.google.android.gms.maps): the
// one member the app calls, decoding the Encoded Polyline Algorithm Format.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolyUtil {
    private PolyUtil() {
    }

    /**
     * Each coordinate is a difference from the previous one, in 1e-5 degrees, zig-zag signed and
     * written as 5-bit chunks (low first), each chunk + 63 as a character, 0x20 marking "more".
     */
    public static List<LatLng> decode(String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encodedPath.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2; k++) {
                int result = 0;
                int shift = 0;
                int b;
                do {
                    b = encodedPath.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            path.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return path;
    }
}
