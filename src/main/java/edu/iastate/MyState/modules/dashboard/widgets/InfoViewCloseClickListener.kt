/*
 * On click, closes a stop's info view by hiding its background and layout, and turns refreshing of
 * the parent fragment back on.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.view.View
import android.widget.RelativeLayout
import edu.iastate.MyState.modules.cyride.view.CyRideInfoViewLayout

class InfoViewCloseClickListener(private val holder: CyRideWidget.Adapter.StopViewHolder,
                                 private val infoViewBackground: RelativeLayout,
                                 private val infoViewLayout: CyRideInfoViewLayout?) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.widget.parentFragment.enableRefresh()
        infoViewBackground.visibility = View.GONE
        // The layout may be null, so only the background is sure to be hidden.
        infoViewLayout?.visibility = View.GONE
    }

}
