/*
 * Computes a width for the third progress bar from the third time text and background bar width,
 * and writes it into the bar's layout params.
 */
package edu.iastate.MyState.modules.dashboard.widgets

class ThirdPredictionWidthRunnable(private val holder: CyRideWidget.Adapter.StopViewHolder) : Runnable {
    override fun run() {
        val preFill = holder.thirdProgressRec.layoutParams
        preFill.width = holder.getWidth(holder.thirdTime.text.toString(), holder.thirdBackgroundRec.width).toInt()
    }

}
