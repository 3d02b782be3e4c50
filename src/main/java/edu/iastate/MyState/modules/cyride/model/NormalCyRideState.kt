/*
 * Drives the CyRide screen while the route selector is shown, filling in the hooks of CyRideState.
 * Setup runs the superclass setup first, then attaches a route listener, clears stop markers and
 * refreshes the selector list from the fragment's Realm. When a route is picked, the listener
 * closes the search view and loads the full route by its tag. It then makes that route current,
 * keeps it in savedRouteFromNormalState and fits the camera to its stops, waiting until the map is
 * ready if needed.
 */
package edu.iastate.MyState.modules.cyride.model

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.maps.GoogleMap
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.fragments.RouteSelectView
import edu.iastate.MyState.modules.cyride.view.CyRideRouteSelectionView
import edu.iastate.MyState.modules.map.model.CampusLocation

/**
 * Represents the normal state of
 * CyRide, with the route selector
 * shown.
 */

class NormalCyRideState : CyRideState {

    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?)
            : super(fragmentContext, rootView, map) {
        sharedConstructor()
    }

    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?, location: CampusLocation?)
            : super(fragmentContext, rootView, map, location) {
        sharedConstructor()
    }

    private fun sharedConstructor() {

    }

    override fun initialStateUISetUp(rootCyRideView: View?, map: GoogleMap?) {
        super.initialStateUISetUp(rootCyRideView, map)
        // The listener is built with the fragment's map, not with the map passed to this method.
        infoViewLayout!!.setOnRouteSelectedListener(getRouteSelectedListener(fragmentContext.googleMap))

        val noneSelected = clearAllStops(map, true)

        // When there is no current route and clearAllStops returns false, updateCurrentRoute still
        // runs, which hands the null currentRoute on to the superclass.
        if (currentRoute == null && !noneSelected)
            updateCurrentRoute(currentRoute, fragmentContext.googleMap)

        val routeSelectView = rootCyRideView!!.findViewById<View>(R.id.route_selection_view)
        // The cast throws if the view found under route_selection_view is not a
        // CyRideRouteSelectionView.
        setupRouteSelector(routeSelectView as CyRideRouteSelectionView)
    }

    override fun updateRouteSelectionCircle(routeSelectionCircle: AdaptableCircleView, routeInitials: TextView, route: NewBusRoute?) {

        if (route == null) {
            setRouteSelectionCircleNoRoute(routeSelectionCircle, routeInitials)
            return
        }

        // getRouteNumberWithLetter and routeColor both need a non-null routeTitle. Any exception
        // here is sent to Crashlytics and shown as a short toast instead of escaping the method.
        try {
            routeInitials.text = route.getRouteNumberWithLetter()
            routeInitials.setTextColor(fragmentContext.getColor(R.color.colorSurface))
            routeInitials.visibility = View.VISIBLE
            routeSelectionCircle.clearImage()
            routeSelectionCircle.setBackgroundColor(route.routeColor, true)
            Log.d("route color", route.routeColor.toString() + "")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)

            Toast.makeText(fragmentContext.context, "Error loading buses", Toast.LENGTH_SHORT).show()
        }

    }

    override fun setupRouteSelector(selector: CyRideRouteSelectionView) {
        selector.refreshList(fragmentContext.realm)
    }

    override fun getRouteSelectedListener(map: GoogleMap?): OnRouteSelectedListener {
        return object : OnRouteSelectedListener {

            override fun onRouteSelected(route: BusRouteInfo?, context: Context?) {
                val myStateSearchView = fragmentContext.myStateSearchView
                if (myStateSearchView != null
                        && !myStateSearchView.isIconified) {
                    myStateSearchView.onClose(true)
                }

                if (route == null) {
                    updateCurrentRoute(null, map)
                    return
                }

                // The stored NewBusRoute, which carries the stops used below, is looked up by
                // routeTag. The non-null assertion throws when no stored route matches.
                val busRoute = CyRideDataProvider.getBusRoute(fragmentContext.realm, route.routeTag, true)!!
                updateCurrentRoute(busRoute, map)

                savedRouteFromNormalState = busRoute

                // If the map is not ready yet, the same camera move is stored in onReadyRunnable
                // to run later.
                if (fragmentContext.isMapReady)
                    moveCameraToShowAllMarkers(map, busRoute.stops, null)
                else fragmentContext.onReadyRunnable = Runnable { moveCameraToShowAllMarkers(map, busRoute.stops, null) }

                fragmentContext.enableSearch()

                // When RouteSelectView reports that it is detached, the selection view is rebuilt
                // into itself before updateSelected marks the route.
                if (RouteSelectView.isDetached) {
                    fragmentContext.routeSelectionView?.build(fragmentContext, fragmentContext.routeSelectionView as ViewGroup)
                }

                // Mark the route as selected in the route selection view
                fragmentContext.routeSelectionView?.updateSelected(route)

            }

        }
    }

    override fun updateCurrentRoute(newRoute: NewBusRoute?, map: GoogleMap?) {
        // Deleted routes are ignored, so the previous route stays in place and the
        // superclass is never called with them. A null route clears the selection.
        if (newRoute != null && !newRoute.isValid) return

        super.updateCurrentRoute(newRoute, map)
    }
}
