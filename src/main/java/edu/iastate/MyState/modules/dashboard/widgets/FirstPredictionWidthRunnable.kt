/*
 * Resizes the first progress bar to the width the holder computes from the first time text and the
 * first background bar's current width.
 */
package edu.iastate.MyState.modules.dashboard.widgets

internal class FirstPredictionWidthRunnable(private val holder: CyRideWidget.Adapter.StopViewHolder) : Runnable {
    override fun run() {
        val preFill = holder.firstProgressRec.layoutParams
        preFill.width = holder.getWidth(holder.firstTime.text.toString(), holder.firstBackgroundRec.width).toInt()
        holder.firstProgressRec.layoutParams = preFill
    }

}
