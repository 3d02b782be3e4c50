/*
 * Reads one remote config entry from a JSON object into its name, minimum version and a normalized
 * type tag, recording any parsing failure to Crashlytics.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject

class ISURemoteConfig(jsonObject: JSONObject) {
    companion object {
        const val RAW = "Raw"
        const val API = "API"
        const val STR = "String"
        const val URL = "URL"
        const val MENUITEM = "MenuItem"
        const val CONFIG = "Config"
    }
    var name:String? = null
    var minimumVersion: String? = null
    var type: String? = null

    init{
        // A missing key throws at that point, so fields read earlier keep their values and later
        // ones stay null; without "min_version", name is set but type stays null.
        try {
            this.name = jsonObject.getString("name")
            this.minimumVersion = jsonObject.getString("min_version")
            this.type = getConfigType(jsonObject.getString("type"))
        } catch (e: JSONException){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    /**
     * "URL" and "String" both normalize to STR, and any unknown or null tag yields null.
     */
    fun getConfigType(configType: String?): String? {
        return when(configType){
            RAW -> RAW
            API -> API
            URL, STR -> STR
            MENUITEM -> MENUITEM
            CONFIG -> CONFIG
            else -> null
        }
    }
}
