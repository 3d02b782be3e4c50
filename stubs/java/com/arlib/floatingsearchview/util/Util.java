// Stand-in for com.arlib.floatingsearchview.util.Util of floatingsearchview, whose served build
// needs the old android.support library: the one member the app calls.
package com.arlib.floatingsearchview.util;

import android.content.res.Resources;

public class Util {
    /** Density-independent pixels to pixels at the screen's density. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
