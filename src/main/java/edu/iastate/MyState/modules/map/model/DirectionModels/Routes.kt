/*
 * Builds one route from a Directions API route object. It decodes the overview polyline into map
 * points, reads the route's bounding box, and wraps each JSON leg in a Legs, passing the campus
 * location down so every leg ends with an arrival step.
 */
package edu.iastate.MyState.modules.map.model.DirectionModels

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil

import edu.iastate.MyState.modules.map.model.CampusLocation

import java.io.Serializable

import org.json.JSONObject

class Routes(jsonObject: JSONObject, campusLocation: CampusLocation?) : Serializable {

    val legsArrayList: ArrayList<Legs>
    val latLngBounds: LatLngBounds
    val polyline: String
    /**
     * The empty default is replaced in init by the decoded overview polyline.
     */
    var path: List<LatLng> = ArrayList()

    init {
        polyline = jsonObject.getJSONObject("overview_polyline").getString("points")
        path = PolyUtil.decode(polyline)

        val legs_in = jsonObject.getJSONArray("legs")

        legsArrayList = ArrayList()
        val northLat = jsonObject.getJSONObject("bounds").getJSONObject("northeast").getString("lat").toDouble()
        val northLng = jsonObject.getJSONObject("bounds").getJSONObject("northeast").getString("lng").toDouble()

        val northEastLatLng = LatLng(northLat, northLng)

        val southLat = jsonObject.getJSONObject("bounds").getJSONObject("southwest").getString("lat").toDouble()
        val southLng = jsonObject.getJSONObject("bounds").getJSONObject("southwest").getString("lng").toDouble()

        val southWestLatLng = LatLng(southLat, southLng)
        latLngBounds = LatLngBounds(southWestLatLng, northEastLatLng)

        val length = legs_in.length()
        for (i in 0 until length)
        {
            val legsObj = legs_in.getJSONObject(i)
            legsArrayList.add(Legs(legsObj, campusLocation))
        }
    }
}
