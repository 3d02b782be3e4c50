/*
 * Holds one turn-by-turn step, with its properties set only inside the class. A step is either
 * parsed from a Directions API step object or built empty and filled by finalStep as a custom
 * arrival entry. A parsed step has distance and duration texts, start and end coordinates, HTML
 * instructions and an encoded polyline.
 */
package edu.iastate.MyState.modules.map.model.DirectionModels

import com.google.android.gms.maps.model.LatLng

import edu.iastate.MyState.modules.map.model.CampusLocation

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class Steps : Serializable {
    var distance: String? = null
        private set
    var duration: String? = null
        private set
    var startLocation: LatLng? = null
        private set
    var endLocation: LatLng? = null
        private set
    var maneuver: String? = null
        private set
    var instructions: String? = null
        private set
    var polyline: String? = null
        private set

    constructor(jsonObject: JSONObject) {
        distance = jsonObject.getJSONObject("distance").getString("text")
        duration = jsonObject.getJSONObject("duration").getString("text")

        val startLocationObj = jsonObject.getJSONObject("start_location")
        startLocation = LatLng(startLocationObj.getDouble("lat"), startLocationObj.getDouble("lng"))

        val endLocationObj = jsonObject.getJSONObject("end_location")
        endLocation = LatLng(endLocationObj.getDouble("lat"), endLocationObj.getDouble("lng"))
        // Not every API step has a maneuver; when the key is missing, getString throws
        // JSONException and maneuver stays null.
        try
        {
            maneuver = jsonObject.getString("maneuver")
        } catch (e: JSONException) {
        }

        instructions = jsonObject.getString("html_instructions")
        polyline = jsonObject.getJSONObject("polyline").getString("points")
    }

    /**
     * to add extra step to create custom instructions
     */
    constructor() {}

    /**
     * Fills this instance in place and returns it. Start and end locations stay null, and distance
     * and polyline are empty strings.
     */
    fun finalStep(location: CampusLocation): Steps {
        distance = ""
        duration = "Destination"
        instructions = location.title
        polyline = ""
        maneuver = "arrive"
        return this
    }
}
