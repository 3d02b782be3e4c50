/*
 * Holds one student-organization event read from a JSON object, copying its attributes and its
 * location relationship into Realm-persisted fields. The owning organization's id is passed in by
 * the caller rather than read from the JSON. Most fields have private setters, so within this
 * class only the parsing constructor fills them. The SearchResult members return null or do
 * nothing.
 */
package edu.iastate.MyState.modules.stuorg.Models

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.json.JSONObject

open class EventsModel : RealmObject, SearchResult {
    @PrimaryKey
    var id = 0
        private set
    var stuorgID: String? = null
        private set
    var title: String? = null
        private set
    var startDate: String? = null
        private set
    var endDate: String? = null
        private set
    var cost: String? = null
        private set
    /**
     * This is the one list field declared without an initializer, so both constructors assign it
     * and it is never left unset.
     */
    var audience: RealmList<String?>
    var summary: String? = null
        private set
    var description: String? = null
        private set
    var isOnCampus = false
        private set
    var building: String? = null
        private set
    var room: String? = null
        private set
    var address1: String? = null
        private set
    var address2: String? = null
        private set
    var city: String? = null
        private set
    var state: String? = null
        private set
    var zip: String? = null
        private set

    constructor() {
        audience = RealmList()
    }

    /**
     * No call here is wrapped in a catch. A missing key or a value of the wrong type throws
     * JSONException out to the caller, and no event is built.
     */
    constructor(jsonObject: JSONObject, stuorgID: String?) {
        audience = RealmList()
        id = jsonObject.getInt("id")
        this.stuorgID = stuorgID
        title = jsonObject.getJSONObject("attributes").getString("title")
        startDate = jsonObject.getJSONObject("attributes").getString("startDate")
        endDate = jsonObject.getJSONObject("attributes").getString("endDate")
        cost = jsonObject.getJSONObject("attributes").getString("cost")
        // Audience strings are copied in array order, so ["Students","Faculty"] becomes a
        // two-element list in that order. An empty array leaves the list empty.
        val jsonArray = jsonObject.getJSONObject("attributes").getJSONArray("audience")
        for (i in 0 until jsonArray.length()) {
            audience.add(jsonArray.getString(i))
        }
        summary = jsonObject.getJSONObject("attributes").getString("summary")
        description = jsonObject.getJSONObject("attributes").getString("fullDescription")
        // Despite its name, this holds the whole relationships object, and every location field
        // below walks relationships.location.data.attributes again.
        val location = jsonObject.getJSONObject("relationships")
        // onCampus is only stored. Building, room and the street address are read whatever its
        // value, so all of them must be present in the JSON.
        isOnCampus = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getBoolean("onCampus")
        building = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("building")
        room = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("room")
        address1 = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("address1")
        // getString turns a JSON null into text rather than Kotlin null, so a JSON null address2
        // is stored as "", the empty value the other address parts use.
        address2 = if (location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").get("address2") == JSONObject.NULL) ""
            else location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("address2")
        city = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("city")
        state = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("state")
        zip = location.getJSONObject("location").getJSONObject("data").getJSONObject("attributes").getString("zip")
    }

    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {}
}
