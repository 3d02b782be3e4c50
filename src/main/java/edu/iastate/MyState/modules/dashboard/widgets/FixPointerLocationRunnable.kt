package edu.iastate.MyState.modules.dashboard.widgets

import android.widget.ImageView
import edu.iastate.MyState.R

/**
 * Moves the pin so it sits centered over the first bus icon, near the end of the first background
 * bar.
 */
internal class FixPointerLocationRunnable internal constructor(private val holder: CyRideWidget.Adapter.StopViewHolder) : Runnable {
    override fun run() {
        val ourPin = holder.itemView.findViewById<ImageView>(R.id.cyride_pin)
        val resources = holder.adapter.widget.context!!.resources
        val scale = resources.displayMetrics.density
        // Half the corner radius converted from dp to pixels; for example, a radius of 8 at
        // density 2.0 gives 8 pixels.
        val extraSpace = (holder.CORNER_RADIUS * scale * .5f).toInt()
        // Centers the pin over the first bus icon at the end of the first background bar
        ourPin.x = (holder.firstBackgroundRec.x + holder.firstBackgroundRec.width - extraSpace * 2 - holder.firstBusIcon.width / 2)
    }
}
