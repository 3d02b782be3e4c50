/*
 * Builds a member record from a JSON object and links it to organizations already stored in Realm.
 * The organization ids come from three relationship arrays: current memberships, subscriptions and
 * pending memberships. The Realm passed in must already hold the matching StuOrgModel rows,
 * because ids with no match are dropped. pendingAndMemberships merges two of the lists, and the
 * SearchResult members return null or do nothing.
 */
package edu.iastate.MyState.modules.stuorg.Models

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.json.JSONException
import org.json.JSONObject

open class MemberModel : RealmObject, SearchResult {

    @PrimaryKey
    var id = 0
        private set
    var type: String? = null
        private set
    lateinit var orgMemberships: RealmList<StuOrgModel?>
        private set
    lateinit var orgSubscriptions: RealmList<StuOrgModel?>
        private set
    lateinit var orgPendingMemberships: RealmList<StuOrgModel?>
        private set

    constructor() {}
    /**
     * JSON errors are logged and reported to Crashlytics, not thrown. All three arrays are read
     * before any list is assigned, so a missing relationship leaves every list unassigned. A
     * failure inside a loop keeps the organizations matched up to that point.
     */
    constructor(jsonObject: JSONObject, realm: Realm) {
        try {
            id = jsonObject.getInt("id")
            type = jsonObject.getString("type")
            val memberships = jsonObject
                    .getJSONObject("relationships")
                    .getJSONObject("currentMemberships")
                    .getJSONArray("data")
            val subscriptions = jsonObject
                    .getJSONObject("relationships")
                    .getJSONObject("subscriptions")
                    .getJSONArray("data")
            val pendingMemberships = jsonObject
                    .getJSONObject("relationships")
                    .getJSONObject("pendingMemberships")
                    .getJSONArray("data")
            orgMemberships = RealmList()
            orgSubscriptions = RealmList()
            orgPendingMemberships = RealmList()
            for (i in 0 until memberships.length()) {
                // Each entry's id is matched against StuOrgModel's id field, and only the first
                // hit is kept. An id with no stored organization is skipped silently, so ids [3,7]
                // with only 3 stored give one membership.
                val mn = realm.where(StuOrgModel::class.java).equalTo("id", memberships.getJSONObject(i).getInt("id")).findFirst()
                if (mn != null) {
                    orgMemberships.add(mn)
                }
            }
            for (i in 0 until subscriptions.length()) {
                val sn = realm.where(StuOrgModel::class.java).equalTo("id", subscriptions.getJSONObject(i).getInt("id")).findFirst()
                if (sn != null) {
                    orgSubscriptions.add(sn)
                }
            }
            for (i in 0 until pendingMemberships.length()) {
                val mp = realm.where(StuOrgModel::class.java).equalTo("id", pendingMemberships.getJSONObject(i).getInt("id")).findFirst()
                if (mp != null) {
                    orgPendingMemberships.add(mp)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Builds a fresh list on every read, with memberships first and then pending ones, keeping any
     * duplicates. Memberships [A,B] and pending [C] give [A,B,C]. Subscriptions are left out.
     */
    val pendingAndMemberships: RealmList<StuOrgModel?>
        get() {
            val memberships = RealmList<StuOrgModel?>()
            memberships.addAll(orgMemberships)
            memberships.addAll(orgPendingMemberships)
            return memberships
        }

    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {}
}
