/*
 * On the UI thread, fills the row's three prediction slots from the list in order and hides the
 * error text. Slots past the end of the list get null.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.view.View
import edu.iastate.MyState.modules.cyride.model.Prediction
import java.util.ArrayList

class PredictionsPostRunnable(private val callback: TimerPredictionsCallback, private val predictions: ArrayList<Prediction>) : Runnable {
    override fun run() {
        callback.listener.holder.errorText!!.visibility = View.INVISIBLE
        // For example, with one prediction, slot 0 gets it and slots 1 and 2 get null.
        for (i in 0..2) {
            if (i >= predictions.size) {
                callback.listener.holder.setPrediction(i, null)
            } else {
                callback.listener.holder.setPrediction(i, predictions[i])
            }
        }
    }

}
