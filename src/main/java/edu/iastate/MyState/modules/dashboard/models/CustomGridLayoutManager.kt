/*
 * Both constructors pass straight to LinearLayoutManager; the only change in behaviour is the
 * vertical-scroll answer.
 */
package edu.iastate.MyState.modules.dashboard.models

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The widgets' horizontal strips: a LinearLayoutManager that never scrolls vertically, so a
 * vertical drag inside a widget goes on to the dashboard list around it.
 */
class CustomGridLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    /**
     * False even for a vertical orientation, so such a list lays out but never scrolls itself.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
