/*
 * Builds one leg of a route from a Directions API leg object. It keeps the leg's addresses and its
 * distance and duration display texts, turns each JSON step into a Steps, and appends one extra
 * arrival step for the campus location.
 */
package edu.iastate.MyState.modules.map.model.DirectionModels

import edu.iastate.MyState.modules.map.model.CampusLocation

import java.io.Serializable

import org.json.JSONObject

class Legs(jsonObject: JSONObject, campusLocation: CampusLocation?) : Serializable {
    var stepsArrayLists: ArrayList<Steps>
    var startAddress: String
    var endAddress: String
    var totalDistance: String
    var totlaDuration: String

    init {
        startAddress = jsonObject.getString("start_address")
        endAddress = jsonObject.getString("end_address")
        totalDistance = jsonObject.getJSONObject("distance").getString("text")
        totlaDuration = jsonObject.getJSONObject("duration").getString("text")

        val steps_in = jsonObject.getJSONArray("steps")

        stepsArrayLists = ArrayList()
        val length = steps_in.length()
        for (i in 0 until length)
        {
            val stepObj = steps_in.getJSONObject(i)
            stepsArrayLists.add(Steps(stepObj))
        }
        // campusLocation must be non-null here, or !! throws after the API steps were already
        // parsed.
        stepsArrayLists.add(Steps().finalStep(campusLocation!!))
    }
}
