/*
 * Turns a request for bus positions into a remote-config lookup of the cyride vehicles key, handed
 * to a callback that draws the answer on the fragment's current bus drawer. Both entry points post
 * to the main looper and read the drawer only when the posted block runs, so the drawer in place
 * at that moment is the one used. With no state, no drawer or no context, the request is dropped
 * without a callback.
 */
package edu.iastate.MyState.modules.cyride.model

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.GoogleMap

import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

/**
 * Requests the vehicle locations (cyride/vehicles.api) for the bus drawer of the fragment's current
 * state: one request per route for every route, or for the one route shown.
 *
 * The requests are posted to the main looper, so a drawer whose first fetch runs while it is still
 * being built is in place in its state before they go out.
 */
class BusLocationGetter(
    private val newCyrideFragment: NewCyRideFragment,
    private val context: Context?,
    private val map: GoogleMap?
) {
    /**
     * Main-looper handler: each request waits until whatever the main thread is doing now has
     * finished.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Fetches the buses of every given route, drawn together once the answers are in. */
    fun updateBusLocations(routes: List<NewBusRoute>) {
        handler.post {
            val drawer = newCyrideFragment.cyRideState?.busDrawer ?: return@post
            // The routes are copied into a new list, so later changes to the caller's list don't
            // reach the callback.
            getVehiclesConfig(BusRoutesFetchCallback(drawer, ArrayList(routes)))
        }
    }

    /** Fetches the buses of the drawer's current route. */
    fun startBusLocationRequests(route: NewBusRoute?) {
        handler.post {
            val drawer = newCyrideFragment.cyRideState?.busDrawer ?: return@post
            // A request for a route the drawer no longer shows is stale and is ignored; the check
            // is by identity, not equality.
            if (drawer.currentRoute !== route) return@post
            // The answer posts the next refresh: the one the drawer posted for this run is dropped.
            drawer.refresher.removeCallbacks(drawer.runnable)
            getVehiclesConfig(AllBusesFetchCallback(drawer))
        }
    }

    private fun getVehiclesConfig(callback: RemoteConfigManager.RemoteConfigCallback) {
        // The constructor's context wins and the fragment's is the fallback; with neither, nothing
        // is fetched.
        val ctx = context ?: newCyrideFragment.context ?: return
        RemoteConfigManager.getInstance(ctx).getConfig(listOf("cyride", "vehicles.api"), callback)
    }
}
