/*
 * When a route is picked for a stop row, looks that route up by its tag in the widget's Realm. It
 * then hands the route, the row's stop and the Realm to the info view. Nothing happens when there
 * is no info view.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.content.Context
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.view.CyRideInfoViewLayout

class StopRouteSelectedListener(private val holder: CyRideWidget.Adapter.StopViewHolder,
                                private val infoViewLayout: CyRideInfoViewLayout?) : OnRouteSelectedListener {
    override fun onRouteSelected(selectedRoute: BusRouteInfo?, context: Context?) {
        if(infoViewLayout != null ){
            val newStop = holder.stopLocation!!
            // A null selected route passes a null tag to getBusRoute.
            val routeForInfoView = CyRideDataProvider.getBusRoute(holder.adapter.widget.realm, selectedRoute?.routeTag)
            infoViewLayout.setStopLocationForRouteDashboard(newStop, routeForInfoView, holder.adapter.widget.realm)
        }
    }

}
