/*
 * Holds a config value in one of three forms: a URL still to fetch, an already downloaded item
 * map, or JSON with a URL and update time.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject

class ISURemoteConfigTypeConfig : ISURemoteConfigTypeValue {
    var URL: String? = null
    var items: HashMap<String, Any?>? = null
    var downloaded: Boolean = false
    var lastUpdated: Double = 0.0
    /**
     * Leaves downloaded false and items null, so the map has yet to be fetched.
     */
    constructor(URL: String) : super(null) {
        this.URL = URL
    }

    /**
     * Marks the value downloaded, with URL left null.
     */
    constructor(data: HashMap<String, Any?>) : super(null) {
        this.downloaded = true
        this.items = data
    }

    constructor(jsonObject: JSONObject): super(jsonObject) {
        // A missing "url" skips reading "last_updated", which then stays 0.0.
        try {
            this.URL = jsonObject.getString("url")
            this.lastUpdated = jsonObject.getDouble("last_updated")
        } catch (e: JSONException){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun toString(): String {
        // Built from a data map there is no URL, since only the other constructors set it.
        return this.URL ?: ""
    }
}
