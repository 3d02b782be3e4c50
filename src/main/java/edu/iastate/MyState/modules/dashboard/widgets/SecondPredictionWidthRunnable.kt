/*
 * Computes a width for the second progress bar from the second time text and background bar width,
 * and writes it into the bar's layout params.
 */
package edu.iastate.MyState.modules.dashboard.widgets

internal class SecondPredictionWidthRunnable(private val holder: CyRideWidget.Adapter.StopViewHolder) : Runnable {
    override fun run() {
        val preFill = holder.secondProgressRec.layoutParams
        preFill.width = holder.getWidth(holder.secondTime.text.toString(), holder.secondBackgroundRec.width).toInt()
    }

}
