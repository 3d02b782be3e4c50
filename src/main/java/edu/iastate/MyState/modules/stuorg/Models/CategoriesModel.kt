/*
 * Turns a JSON array of category resources into a Realm-stored list of their names. The
 * SearchResult members return null or do nothing.
 */
package edu.iastate.MyState.modules.stuorg.Models

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.json.JSONArray
import org.json.JSONException

open class CategoriesModel : RealmObject, SearchResult {

    @PrimaryKey
    var id = 0
    lateinit var categories: RealmList<String?>
        private set

    constructor() {}
    /**
     * Reads element.attributes.name for each element in array order, so
     * [{attributes:{name:"Arts"}},{attributes:{name:"Sports"}}] gives ["Arts","Sports"]. A
     * JSONException ends the loop and keeps the names read so far. The exception is logged and
     * reported to Crashlytics rather than thrown.
     */
    constructor(response: JSONArray) {
        categories = RealmList()
        try {
            for (i in 0 until response.length()) {
                categories.add(response.getJSONObject(i).getJSONObject("attributes").getString("name"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {}
}
