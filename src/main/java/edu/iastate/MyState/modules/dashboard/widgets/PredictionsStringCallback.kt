/*
 * Handles the first prediction download for a stop row. On success it hides loading and the error
 * layout, starts timed refreshes through the adapter, and parses the JSON. It then drops past
 * arrivals, sorts the rest and posts the first three to the row. On failure it asks the adapter to
 * show the predictions error.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.util.DataParsingUtil
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException

class PredictionsStringCallback(private val adapter: CyRideWidget.Adapter,
                                private val holder: CyRideWidget.Adapter.StopViewHolder) : DataProvider.StringCallback {
    override fun onSuccess(result: String?) {
        try {
            adapter.widget.hideLoading()
            // This call runs before parsing, so it has already run even if the JSON below turns
            // out to be malformed.
            adapter.getPredictionsOnTimer(holder)
            adapter.widget.predictionsErrorLayout!!.visibility = View.GONE
            adapter.widget.recyclerView!!.visibility = View.VISIBLE
            val predictions = DataParsingUtil.getPredictionsForStop(JSONArray(result))
            if (predictions != null && predictions.isEmpty()) {
                holder.setNoPredictions()
            } else {
                // Walking down from the end means removal only shifts elements already checked.
                // For example, [-5, 30, -1] seconds loses index 2, then index 0, and leaves [30].
                for (i in predictions!!.size - 1 downTo 0) {
                    // The list shrinks as past arrivals are removed
                    if (predictions.size > i) {
                        val prediction = predictions[i]
                        if (prediction.secondsToArrival < 0) {
                            predictions.remove(prediction)
                        }
                    }
                }
                // The comparator's order decides which three predictions fill the visible slots.
                Collections.sort(predictions, adapter.PredictionComparator())
                holder.container.post {
                    if (holder.errorText != null) {
                        holder.errorText.visibility = View.INVISIBLE
                    }
                    for (i in 0..2) {
                        if (i >= predictions.size) {
                            holder.setPrediction(i, null)
                        } else {
                            holder.setPrediction(i, predictions[i])
                        }
                    }
                }
            }
            // Reached after a valid response, even one with no predictions. A parse exception
            // skips it.
            adapter.widget.updateTimer!!.startTimer()
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onError() {
        adapter.showPredictionsError(holder)
    }

}
