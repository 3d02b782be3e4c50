/*
 * Models one entry of a department's information as a node in a Realm-storable tree. Each entry
 * holds its department id, a parent id, an ordering and an optional list of child entries. The
 * JSON constructor reads each field strictly and rethrows format errors as
 * IllegalArgumentException.
 */
package edu.iastate.MyState.modules.directory.model

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

import kotlin.Triple

import org.json.JSONException
import org.json.JSONObject

@RealmClass
class DepartmentEntry() : RealmModel, Serializable {
    @PrimaryKey
    var id: String? = null
    var deptId: Int = 0
    var title: String? = null
    var info: String? = null
    var parentId: String? = null
    var ordering: Int = 0
    var childEntries: RealmList<DepartmentEntry>? = null

    @Ignore
    var parsedTitle: Triple<String, String, String>? = null

    constructor(jsonData: JSONObject, deptId: Int): this() {
        this.deptId = deptId
        try {
            id = jsonData.getString("id")
            title = jsonData.getString("title")
            info = jsonData.getString("info")
            parentId = jsonData.getString("parent_id")
            // ordering arrives as a string and is parsed. A null becomes -1, but a non-numeric
            // value throws NumberFormatException, which this catch does not handle.
            ordering = if (!jsonData.isNull("ordering")) {
                Integer.parseInt(jsonData.getString("ordering"))
            } else {
                -1
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Department", "json: " + jsonData)
            throw IllegalArgumentException("Entry json not in expected format", e)
        }
    }

    /**
     * childEntries must be non-null here, because the !! throws NullPointerException when the list
     * is null.
     */
    fun hasChildren(): Boolean {
        return !childEntries!!.isEmpty()
    }
}
