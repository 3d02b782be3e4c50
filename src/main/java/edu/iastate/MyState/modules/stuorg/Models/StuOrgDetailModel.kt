/*
 * Holds the full detail record for one student organization as a Realm-persisted object, built
 * from an API JSON object plus an already parsed StuOrgModel that supplies the description. The
 * JSON constructor copies attributes, the header image settings and relationship data into flat
 * fields. Many getters turn the literal text "null", which org.json's getString yields for JSON
 * null values, into "N/A" for display. The SearchResult overrides return null and do nothing.
 */
package edu.iastate.MyState.modules.stuorg.Models

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.json.JSONException
import org.json.JSONObject

open class StuOrgDetailModel: RealmObject, SearchResult {
    @PrimaryKey
    var id: Int = 0

    /**
     * When the object is no longer valid in Realm, for example after it is deleted or its Realm is
     * closed, this returns "" instead of reading the field.
     */
    var name: String? = null
        get() = if(isValid) field else ""

    var headerURL: String? = null

    var imgAlignment: String? = null

    var bgColor: String? = null

    var imgType: String? = null

    /**
     * A JSON null arrives from getString as the string "null", so it shows as "N/A". A real Kotlin
     * null is returned unchanged.
     */
    var allowedMembers: String? = null
        get() = if(field == "null") "N/A" else field

    var allowedOfficers: String? = null
        get() = if(field == "null") "N/A" else field

    var membershipQualifications: String? = null
        get() = if(field == "null") "N/A" else field

    var membershipReqs: String? = null
        get() = if(field == "null") "N/A" else field

    var elections: String? = null
        get() = if(field == "null") "N/A" else field

    var meetings: String? = null
        get() = if(field == "null") "N/A" else field

    var regularMeetings: String? = null
        get() = if(field == "null") "N/A" else field

    // SpecialEvents - List but not List of SpecialEvents. More of a "specialEventDescriptions"
    var specialEvents: RealmList<String>? = null

    var semesterDues: String? = null
        get() = if(field == "null") "N/A" else field

    var yearlyDues: String? = null
        get() = if(field == "null") "N/A" else field

    var tier: String? = null
        get() = if(field == "null") "N/A" else field

    // Full description
    var description: String? = null
        get() = if(field == "null") "N/A" else field

    // Officers - List but not List of officers. More like a JSONArray of Strings from the "officers" relationship.
    var officers: RealmList<String>? = null

    /**
     * If the constructor caught a failure, this field holds a real null and the getter returns
     * null, not "N/A".
     */
    var constitution: String? = null
        get() = try {
            if(field == "null") "N/A" else field
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            "N/A"
        }

    var pageURL: String? = null

    /**
     * Realm needs a public no-argument constructor to build managed instances.
     */
    constructor() {
        pageURL = "https://www.stuorg.iastate.edu/site/"
    }

    /**
     * Fields are filled in order, so a JSONException partway leaves earlier fields set and later
     * ones at their defaults, with the lists still null.
     */
    constructor(jsonObject: JSONObject, stuOrgModel: StuOrgModel) {
        pageURL = "https://www.stuorg.iastate.edu/site/"
        try {
            id =  jsonObject.getInt("id")

            name = jsonObject.getJSONObject("attributes").getString("name")

            // The description is taken from the summary model rather than from this JSON.
            description = stuOrgModel.description

            tier = jsonObject.getJSONObject("relationships")
                .getJSONObject("tier")
                .getJSONObject("data")
                .getString("name")
            // An org without a constitution must not abort the whole parse, so any exception here
            // is caught locally. The relative path is joined to the site host.
            try {
                constitution = "https://www.stuorg.iastate.edu" + jsonObject.getJSONObject("relationships")
                    .getJSONObject("constitution")
                    .getJSONObject("data")
                    .getString("path")
            } catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
                constitution = null
            }

            allowedMembers = jsonObject.getJSONObject("attributes")
                .getString("allowedMembers")

            allowedOfficers = jsonObject.getJSONObject("attributes")
                .getString("allowedOfficers")

            membershipQualifications = jsonObject.getJSONObject("attributes")
                .getString("membershipQualifications")

            membershipReqs = jsonObject.getJSONObject("attributes")
                .getString("membershipRequirements")

            elections = jsonObject.getJSONObject("attributes")
                .getString("elections")

            meetings = jsonObject.getJSONObject("attributes")
                .getString("meetings")

            regularMeetings = jsonObject.getJSONObject("attributes")
                .getString("regularMeetings")

            semesterDues = jsonObject.getJSONObject("attributes")
                .getString("semesterDues")

            yearlyDues = jsonObject.getJSONObject("attributes")
                .getString("yearDues")

            headerURL = jsonObject.getJSONObject("attributes")
                .getJSONObject("header")
                .getString("imageUrl")

            imgAlignment = jsonObject.getJSONObject("attributes")
                .getJSONObject("header")
                .getString("alignment")

            bgColor = jsonObject.getJSONObject("attributes")
                .getJSONObject("header")
                .getString("color")

            imgType = jsonObject.getJSONObject("attributes")
                .getJSONObject("header")
                .getString("type")

            // Each officer entry is kept as its whole JSON object serialized to a string, not as a
            // parsed name.
            val officersArray = jsonObject.getJSONObject("relationships")
                .getJSONObject("officers")
                .getJSONArray("data")
            officers = RealmList<String>()
            for (i in 0 until officersArray.length())
                officers!!.add(officersArray.getJSONObject(i).toString())

            // Only the description text of each special event is kept. An entry without one throws
            // and ends parsing.
            val specialEventsArray = jsonObject.getJSONObject("relationships")
                .getJSONObject("specialEvents")
                .getJSONArray("data")
            specialEvents = RealmList<String>()
            for (i in 0 until specialEventsArray.length())
                specialEvents!!.add(specialEventsArray.getJSONObject(i).getString("description"))

        } catch (e: JSONException) {
            // The exception is reported to Crashlytics and logged, and the half-filled object is
            // still returned to the caller.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("StuOrgs", "Couldn't create org from JSON", e)
        }

    }

    /**
     * All three SearchResult members return null or do nothing for this model.
     */
    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
    }
}
