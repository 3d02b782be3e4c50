/*
 * Handles prediction responses from timed refreshes of one stop row. A valid response loses its
 * past arrivals, is sorted with the adapter's comparator and goes to a PredictionsPostRunnable on
 * the row's container. An empty list shows the no-predictions state instead. An error stops the
 * widget's update timer and shows the predictions error.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.util.DataParsingUtil
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException

class TimerPredictionsCallback(val listener: PredictionsTimerListener) : DataProvider.StringCallback {
    override fun onSuccess(result: String?) {
        try {
            val predictions = DataParsingUtil.getPredictionsForStop(JSONArray(result))
            if (predictions != null && predictions.isEmpty()) {
                listener.holder.setNoPredictions()
            } else {
                // Counting downward keeps the indices of unchecked elements valid as past arrivals
                // are removed.
                for (i in predictions!!.size - 1 downTo 0) {
                    if (predictions.size > i) {
                        if (predictions[i].secondsToArrival < 0) {
                            predictions.remove(predictions[i])
                        }
                    }
                }
                Collections.sort(predictions, listener.adapter.PredictionComparator())
                listener.holder.container.post(PredictionsPostRunnable(this, predictions))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onError() {
        // The timer stops before the error is shown. Only a successful load in
        // PredictionsStringCallback calls startTimer again.
        if (listener.adapter.widget.updateTimer != null) {
            listener.adapter.widget.updateTimer!!.stopTimer()
        }
        listener.adapter.showPredictionsError(listener.holder)
    }

}
