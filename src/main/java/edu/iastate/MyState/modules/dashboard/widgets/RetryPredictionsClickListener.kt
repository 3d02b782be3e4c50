/*
 * Retries a failed prediction load. It hides the error layout, shows loading and asks the adapter
 * to fetch predictions for the holder's current position.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.view.View

internal class RetryPredictionsClickListener(private val adapter: CyRideWidget.Adapter,
                                             private val holder: CyRideWidget.Adapter.StopViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.widget.predictionsErrorLayout!!.visibility = View.INVISIBLE
        adapter.widget.showLoading()
        adapter.getPredictions(holder, holder.adapterPosition)
    }

}
