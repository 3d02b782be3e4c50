/*
 * Models a directory department that can be stored in Realm, passed between screens and shown as a
 * search result. The JSON constructor fills only id, name and seeId, so address, phone and
 * baseEntry keep their defaults unless they are set elsewhere. Selecting the department navigates
 * from the dashboard to the department info screen and passes this object along.
 */
package edu.iastate.MyState.modules.directory.model

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

@RealmClass
class Department () : SearchResult, Serializable, RealmModel {

    @PrimaryKey
    var id: Int = -1

    var name: String? = null

    var address: String = ""

    var phone: String = ""

    /**
     * This stays 0 after the no-arg constructor, but the JSON constructor stores -1 when see_id is
     * null.
     */
    var seeId: Int = 0

    /** Top level information (optional) */
    var baseEntry: DepartmentEntry? = null

    /**
     * A JSONException is logged and reported but not rethrown, so construction still returns an
     * object; any fields not yet read keep their defaults.
     */
    constructor(jsonData: JSONObject) : this() {
        try {
            id = jsonData.getInt("id")
            name = jsonData.getString("name")
            seeId = if (!jsonData.isNull("see_id")) jsonData.getInt("see_id") else -1
        } catch (e: JSONException) {
            Log.e("Directory", "failed to build Department object")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Keeps each word's first character as it is, lowercases the rest and drops one-letter words,
     * so "COMPUTER SCIENCE" becomes "Computer Science " with a trailing space.
     */
    fun nameInCamelCase(): String {
        val builder = StringBuilder()
        val words = name!!.split(" ").toTypedArray()
        for (word in words) {
            if (word.length > 1) {
                builder.append(word.substring(0, 1))
                builder.append(word.substring(1).lowercase(Locale.getDefault()) + " ")
            }
        }
        return builder.toString()
    }

    /**
     * Returns phone, which is "" unless it was set after construction.
     */
    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return phone
    }

    override fun getResultTitle(): String {
        return name!!
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
        delegate?.navigate(
            DashboardFragmentDirections
                .actionDashboardFragmentToDepartmentInfoFragment()
                .setDepartmentData(this)
        )
    }

    override fun toString(): String {
        return ("Department{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", seeId=" + seeId +
                ", baseEntry=" + baseEntry +
                '}')
    }
}
