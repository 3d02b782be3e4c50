/*
 * Summarizes one student organization from an API JSON object and stores it in Realm, keyed by id.
 * It keeps the type, name and description, and flattens every category name into one
 * comma-separated string. StuOrgDetailModel later copies its description from this model.
 */
package edu.iastate.MyState.modules.stuorg.Models

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.json.JSONException
import org.json.JSONObject

open class StuOrgModel : RealmObject, SearchResult {
    @PrimaryKey
    var id: Int = 0

    var type: String? = null

    var name: String? = null

    var description: String? = null

    var category: String? = null

    /**
     * Realm needs this no-argument constructor.
     */
    constructor() {}

    constructor(stuorgJson: JSONObject){
        try {
            id = stuorgJson.getInt("id")

            type = stuorgJson.getString("type")

            name = stuorgJson.getJSONObject("attributes")
                .getString("name")

            description = stuorgJson.getJSONObject("attributes")
                .getString("description")

            // An empty categories array makes getJSONObject(0) throw. Control then goes to the
            // catch, and category stays null.
            category = stuorgJson.getJSONObject("relationships")
                .getJSONObject("categories")
                .getJSONArray("data")
                .getJSONObject(0)
                .getString("name")

            // The loop starts at index 1 because index 0 was read above. For the names Academic
            // and Service, the result is "Academic, Service".
            val categoryArray = stuorgJson.getJSONObject("relationships").getJSONObject("categories").getJSONArray("data")
            for (i in 1 until categoryArray.length()) {
                category += ", " + categoryArray.getJSONObject(i).getString("name")
            }
        } catch (e: JSONException){
            // Parse errors are reported and logged rather than thrown, so the caller gets a partly
            // filled object.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("StuOrgs", "Couldn't create org from JSON", e)
        }
    }

    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
    }
}
