/*
 * Fetches live bus positions for the drawer's current route, draws them and keeps polling. When
 * remote config supplies the API, onSuccess adds the route's routeTag as routeId, clears the
 * shared bus list and sends one request. Its callback parses a JSON array of buses into
 * BusLocation objects and keeps those whose own route matches the current one. It then passes them
 * to drawer.drawRoutes, hides the loading circle and posts drawer.runnable on drawer.refresher at
 * the fragment's default refresh rate.
 */
package edu.iastate.MyState.modules.cyride.model

import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import org.json.JSONArray
import org.json.JSONException

/**
 * This updates and checks on the buses of the currently selected route.
 */

internal class AllBusesFetchCallback(private val drawer: CyRideState.BusDrawer) : RemoteConfigManager.RemoteConfigCallback {
    /**
     * Each request failure sets this and each fully handled response clears it; while it is true,
     * further failures skip toggleAllBuses.
     */
    var errorShown = false
    override fun onSuccess(type: Any? , isDownloaded: Boolean) {
        val API = type as ISURemoteConfigTypeAPI
        val params : MutableMap<String, Any?> = HashMap()
        // With no current route nothing is requested and no poll is scheduled from here, so
        // polling stops.
        if(drawer.currentRoute != null) {
            // An invalid route calls onError, which hides the loading circle and shows a toast,
            // but the request below still goes out without a routeId.
            if (drawer.currentRoute?.isValid!!) {
                params["routeId"] = drawer.currentRoute?.routeTag
            } else onError()
            API.getUrl(params)
            drawer.cyRideState.busList!!.clear()
            API.request(params, drawer.newCyrideFragment.context, "cyride", object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                override fun onSuccess(result: String) {
                    // A drawer replaced by another route's while this request was out draws nothing and stops refreshing.
                    if (drawer.cyRideState.busDrawer !== drawer) return
                    try {
                        val array = JSONArray(result)
                        val busLocations: MutableList<BusLocation> = ArrayList()
                        for (i in 0 until array.length()) {
                            val location = BusLocation(drawer.newCyrideFragment.context)
                            val busInfo = array.getJSONObject(i)
                            try {
                                // A missing or non-numeric field here throws and is caught by the
                                // per-bus handler below, so that bus is skipped with a toast and
                                // the loop moves to the next one.
                                location.setLatLng(busInfo.getDouble("lat"), busInfo.getDouble("lon"))
                                location.busId = busInfo.getString("id")
                                val name = busInfo.getString("name")
                                location.name = name
                                location.busCapacity = busInfo.getDouble("passengerLoad")
                                try {
                                    location.routeTag = drawer.currentRoute?.routeKey
                                } catch (e: NullPointerException) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    // This return leaves onSuccess itself, so no buses are drawn
                                    // and no next poll is scheduled.
                                    return
                                }
                                location.busRotation = busInfo.getDouble("headingDegrees").toFloat()
                                // Like the return above, this exits onSuccess entirely rather than
                                // skipping one bus, leaving the loading circle and the poll
                                // schedule untouched.
                                if(!drawer.newCyrideFragment.cyrideOptionButtons!!.busesGroup!!.selected && drawer.currentRoute==null) return // Hide buses altogether
                                // Find out what the API says is the active route
                                val busRoute = location.getBusRoute(drawer.newCyrideFragment.getRealm())
                                if (busRoute!!.isValid) {
                                    try {
                                        // Tags are compared ignoring case, so a bus whose route
                                        // has tag "red" is kept when the current route's tag is
                                        // "RED"; buses of other routes are dropped.
                                        if(drawer.currentRoute != null && location.getBusRoute(drawer.newCyrideFragment.getRealm())!!.routeTag.equals(
                                                        drawer.currentRoute?.routeTag,
                                                        ignoreCase = true
                                                )) {
                                            busLocations.add(location)
                                        }
                                    } catch (e: Exception) {
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                        Toast.makeText(drawer.context, "Error showing all buses", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                Log.e("Photo Grid", "Activity JSON Parsing error: " + e.message)
                                Toast.makeText(drawer.context, "Error loading buses", Toast.LENGTH_SHORT).show()
                            }
                        }
                        if(busLocations.size > 0) drawer.drawRoutes(busLocations)
                        drawer.cyRideState.loadingCircle!!.visibility = View.GONE
                        // The next poll is scheduled after a parsed response, and also after a
                        // JSON error or request error.
                        drawer.refresher.postDelayed(drawer.runnable, drawer.newCyrideFragment.getDefaultBusRefreshRate())
                    } catch (e: JSONException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        drawer.cyRideState.loadingCircle!!.visibility = View.GONE
                        Log.e("Cannot parse JSON", "" + e.toString())
                        drawer.refresher.postDelayed(drawer.runnable, drawer.newCyrideFragment.getDefaultBusRefreshRate())
                    }
                    // Reached only when onSuccess did not return early; clearing the flag lets the
                    // next failure toggle all buses again.
                    errorShown = false
                }

                override fun onError() {
                    error()
                }

                override fun onError(s: String) {
                    error()
                }

                private fun error() {
                    drawer.cyRideState.loadingCircle!!.visibility = View.GONE
                    if (!errorShown) {
                        // Only the first failure after creation or after a success calls
                        // toggleAllBuses(true).
                        drawer.cyRideState.fragmentContext.toggleAllBuses(true)
                    }
                    errorShown = true
                    Log.e("Cyride Bus loading", "Could not fetch buses")
                    // A replaced drawer still hides the loading circle and sets errorShown here,
                    // but only the current drawer reschedules.
                    if (drawer.cyRideState.busDrawer === drawer) drawer.refresher.postDelayed(drawer.runnable, drawer.newCyrideFragment.getDefaultBusRefreshRate())
                }
            })
        }
    }

    /**
     * Remote config failure hides the loading circle and shows a toast; no request is sent and no
     * poll is scheduled here.
     */
    override fun onError() {
        drawer.cyRideState.loadingCircle!!.visibility = View.GONE
        Toast.makeText(drawer.context, "Error loading buses, try again later", Toast.LENGTH_SHORT).show()
    }
}
