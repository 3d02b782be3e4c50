/*
 * On each timer tick, requests fresh predictions for the stop at the holder's current adapter
 * position and passes the response to a TimerPredictionsCallback.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.tools.Timer

class PredictionsTimerListener(val adapter: CyRideWidget.Adapter, val holder: CyRideWidget.Adapter.StopViewHolder) : Timer.TimerListener {
    override fun onIntervalTick() {
        try {
            // An out-of-range position is logged to Crashlytics, and the tick ends without a
            // request.
            adapter.widget.cyRideDataProvider.loadPredictionsForStop(adapter.widget.context, adapter.widget.stops!![holder.adapterPosition]!!.stopId, TimerPredictionsCallback(this))
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
