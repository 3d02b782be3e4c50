package edu.iastate.MyState.modules.map.model.DirectionModels

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.map.model.CampusLocation

import java.io.Serializable

import org.json.JSONObject

/**
 * An object representing a direction's response from the Google Maps Directions API.
 * Parent for routes arrays
 */
class Directions(jsonObject: JSONObject, campusLocation: CampusLocation?) : SearchResult, Serializable {

    val routesArrayList: ArrayList<Routes>

    /**
     * Title and subtitle are always null, and selection does nothing for this result type.
     */
    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {}

    /**
     * Constructor for the routes in the Google Directions API
     * @param jsonObject the json object containing the routes
     */
    init {
        // Throws JSONException when "routes" is absent, so a response without routes never yields
        // a Directions object.
        val routes_in = jsonObject.getJSONArray("routes")

        routesArrayList = ArrayList()
        val length = routes_in.length()
        // Routes keep the response order, and each one passes the same campusLocation down to its
        // legs.
        for (i in 0 until length)
        {
            val routeObj = routes_in.getJSONObject(i)
            routesArrayList.add(Routes(routeObj, campusLocation))
        }
    }
}
