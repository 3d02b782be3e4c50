/*
 * Fetches bus positions for several routes at once and draws them in a single pass. When remote
 * config supplies the API, onSuccess resets drawer.calls, clears the shared bus list and sends one
 * request per valid route in uniqueRoutes. Every callback adds to one busLocations list. Each
 * response, parsed or failed, increments drawer.calls, and whichever response brings it to the
 * number of valid routes calls drawRoutes with everything gathered. The next poll is posted once,
 * right after the requests are sent, without waiting for any response.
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
 * Callback for when fetching the API
 */

internal class BusRoutesFetchCallback(private val drawer: CyRideState.BusDrawer, private val uniqueRoutes: ArrayList<NewBusRoute>) : RemoteConfigManager.RemoteConfigCallback {
    /**
     * Shared by all route requests in a batch: the first failure calls toggleAllBuses(true) and
     * sets it, and any later fully handled success clears it.
     */
    var errorShown = false
    override fun onSuccess( type: Any? , isDownloaded: Boolean ) {
        val API = type as ISURemoteConfigTypeAPI
        // One list filled by every route's callback; responses may arrive in any order.
        val busLocations : MutableList<BusLocation> = ArrayList()
        // Counter is reset before the requests go out; each response (success or failure) bumps it, and
        // drawing waits until the count reaches the route total.
        drawer.calls = 0
        drawer.cyRideState.busList?.clear()
        for(route in uniqueRoutes) {
            if (route != null && route.isValid) {
                val params: MutableMap<String, Any?> = HashMap()
                params["routeId"] = route.routeTag
                API.getUrl(params)
                // True for the request of the list's last entry, compared by identity; its
                // successful response hides the loading circle even if other routes are still
                // pending.
                val finalRoute = uniqueRoutes[uniqueRoutes.size - 1] === route
                API.request(params, drawer.newCyrideFragment.context, "cyride", object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(result: String) {
                        // The count is bumped before parsing, so a response that fails as JSON
                        // still counts toward the total, though that path does not draw.
                        try {
                            //Set the number of calls made....this is used for waiting to draw on the map.
                            drawer.calls++
                            val array = JSONArray(result)
                            for (i in 0 until array.length()) {
                                val location = BusLocation(drawer.newCyrideFragment.context)
                                val busInfo = array.getJSONObject(i)
                                try {
                                    location.setLatLng(busInfo.getDouble("lat"), busInfo.getDouble("lon"))
                                    location.busId = busInfo.getString("id")
                                    // Each bus is tagged with the route it was requested for, not
                                    // with a value from the response.
                                    location.routeTag = route.routeKey
                                    location.busCapacity = busInfo.getDouble("passengerLoad")
                                    val name = busInfo.getString("name")
                                    location.name = name
                                    location.busRotation = busInfo.getDouble("headingDegrees").toFloat()


                                    // This return leaves onSuccess for this route: its remaining
                                    // buses are skipped and the draw check and errorShown reset do
                                    // not run, though the call was already counted.
                                    if(!drawer.newCyrideFragment.cyrideOptionButtons!!.busesGroup!!.selected && drawer.currentRoute == null) return
                                    busLocations.add(location)
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    Log.e("Photo Grid", "Activity JSON Parsing error: " + e.message)
                                    Toast.makeText(drawer.context, "Error loading buses", Toast.LENGTH_SHORT).show()
                                }
                            }
                            // Draws once every route asked for (each still valid one) has
                            // answered, so all their buses are drawn together.
                            if(drawer.calls==uniqueRoutes.count { it != null && it.isValid }) {
                                drawer.drawRoutes(busLocations)
                            }
                            if(finalRoute) {
                                drawer.cyRideState.loadingCircle!!.visibility = View.GONE
                            }
                        } catch (e: JSONException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            drawer.cyRideState.loadingCircle!!.visibility = View.GONE
                            Log.e("Cannot parse JSON", "" + e.toString())
                        }
                        errorShown = false
                    }

                    override fun onError() {
                        error()
                    }

                    override fun onError(s: String) {
                        error()
                    }

                    private fun error() {
                        // A failed route still counts, so with three valid routes, two successes
                        // and one failure bring calls to 3 and the buses already gathered are
                        // drawn.
                        drawer.calls++
                        if(drawer.calls==uniqueRoutes.count { it != null && it.isValid }) {
                            drawer.drawRoutes(busLocations)
                        }
                        drawer.cyRideState.loadingCircle!!.visibility = View.GONE
                        if (!errorShown) {
                            drawer.cyRideState.fragmentContext.toggleAllBuses(true)
                        }
                        errorShown = true
                        Log.e("Cyride Bus loading", "Could not fetch buses")
                    }
                })
            }
        }
        // Poll the buses again after five seconds
        drawer.refresher.postDelayed(drawer.runnable, drawer.newCyrideFragment.getDefaultBusRefreshRate())
    }

    /**
     * Remote config failure only hides the loading circle; no request is sent and, since the poll
     * is posted in onSuccess, no poll is scheduled.
     */
    override fun onError() {
        drawer.cyRideState.loadingCircle!!.visibility = View.GONE
    }
}
