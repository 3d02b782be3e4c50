/*
 * Loads a remote base configuration, which is a JSON array of named entries, and turns it into a
 * name-to-value map held in the companion's baseConfig. It then resolves lookups given as a path
 * of names. setup downloads the base array, caches the raw text in shared preferences under its
 * URL, and falls back to that copy when the request fails; it also rebuilds the stored alerts in
 * Realm. A path is resolved one name at a time: each name before the last must map to an
 * ISURemoteConfigTypeConfig, whose own URL is fetched or read from cache, and the last name's
 * value goes to the callback. getInstance must run before any lookup, since lookups continue
 * through sharedInstance.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.util.VolleyUtil
import io.realm.Realm
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * getInstance keeps one shared instance; context is used for shared preferences, package info and
 * the Volley queue.
 */
class RemoteConfigManager(private val context: Context) {

    /**
     * Reports whether setup filled baseConfig from the network or the cache (onSuccess) or could
     * do neither (onError).
     */
    interface SetupCallback {
        fun onSuccess()
        fun onError()
    }

    /**
     * Result callback for lookups; the default onSuccess wraps the value and its isDownloaded flag
     * in a Cache and hands it to onComplete, so implementers may override either method; onError
     * does nothing unless overridden.
     */
    interface RemoteConfigCallback {
        fun onSuccess(result: Any?, isDownloaded: Boolean) = onComplete(Cache(result, isDownloaded))
        fun onError() {}
        fun onComplete(cache: Cache) {}
    }

    /**
     * Internal callback that carries the parsed item map of a nested config.
     */
    interface RequestCallback {
        fun onSuccess(items: HashMap<String, Any?>?)
        fun onError()
    }

    /**
     * Downloads BASE_URL with a GET; the success listener fills baseConfig from the response, and
     * the error listener fills it from the last cached copy instead.
     */
    fun setup(callback: SetupCallback) {

        val request = StringRequest(
            BASE_URL,
            Response.Listener { s ->
                try {
                    // JSONArray throws JSONException for text that is not an array, which sends
                    // control to onError before baseConfig is touched.
                    val array = JSONArray(s)
                    baseConfig!!.items = parseConfigsFromJSON(array)
                    baseConfig!!.downloaded = true
                    // lastUpdated is whole seconds since the epoch as a Double, e.g. 12,345 ms
                    // becomes 12.0.
                    baseConfig!!.lastUpdated = (System.currentTimeMillis() / 1000).toDouble()
                    // Caches the raw text under the URL string itself as the key; the error
                    // listener and getConfig(List) read it back from there.
                    context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(BASE_URL, s).apply()
                    // Alerts are rebuilt only from a fresh download, never from the cached copy.
                    setUpAlerts(context, array)
                    callback.onSuccess()
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }
            }, Response.ErrorListener { e ->
            try {
                // On any network error the last cached copy is used; with no cached copy setup
                // fails.
                val `val` = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getString(BASE_URL, null)
                if (`val` != null) {
                    val array = JSONArray(`val`)
                    baseConfig!!.items = parseConfigsFromJSON(array)
                    baseConfig!!.downloaded = true
                    baseConfig!!.lastUpdated = (System.currentTimeMillis() / 1000).toDouble()
                    callback.onSuccess()
                } else {
                    callback.onError()
                }
            } catch (err: JSONException) {
                FirebaseCrashlytics.getInstance().recordException(err)
                callback.onError()
            }
        })
        // Queued under the tag "Base Remote Requests"; the listeners above run when Volley
        // delivers the result.
        VolleyUtil.getInstance()!!.addToRequestQueue(request, "Base Remote Requests", context)
    }

    /**
     * Replaces every stored AlertModel with the alerts from the first base entry whose name
     * contains "alerts.raw". That entry's value is an object mapping each alert key to an array of
     * alert objects.
     */
    private fun setUpAlerts(context: Context, base_array: JSONArray) {
        // Runs as an asynchronous Realm transaction, so it can finish after setup has already
        // called onSuccess.
        Realm.getDefaultInstance().executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // The deletion shares this transaction, and the catch below lets execute return
                // normally, so the deletion and any alerts copied before an error are committed
                // together. If no entry matches, obj stays null, obj!! throws, and the table is
                // left empty.
                realm.where(AlertModel::class.java).findAll().deleteAllFromRealm()

                try {
                    var obj :JSONObject? = null
                    var i = 0
                    while (base_array.length() > i) {
                        val temp = base_array.getJSONObject(i).getString("name")
                        if (temp.contains("alerts.raw")){
                            obj=base_array.getJSONObject(i).getJSONObject("value")
                            break
                        }
                        i++
                    }

                    val keys = obj!!.keys()

                    while ( keys.hasNext() ){
                        val key: String = keys.next()
                        var j = 0
                        while (obj.getJSONArray(key).length() > j) {
                            val jsonList = obj.getJSONArray(key).getJSONObject(j)
                            // A blank or "android" platform qualifies after trimming and
                            // lowercasing; e.g. " Android " qualifies, "ios" does not.
                            if (jsonList.getString("platform").lowercase(Locale.getDefault())
                                    .trim().isEmpty() || jsonList.getString("platform")
                                    .lowercase(Locale.getDefault()).trim() == "android"
                            ) {

                                // A non-empty versions list limits the alert to an exact
                                // versionName match; e.g. versions ["3.1","3.2"] with app 3.2
                                // stores it, while app 3.2.1 stores nothing. An empty list means
                                // every version.
                                if (jsonList.getJSONArray("versions").length() != 0) {
                                    var k = 0
                                    while (jsonList.getJSONArray("versions").length() > k) {
                                        if (jsonList.getJSONArray("versions").getString(k) == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName) {
                                            // The eight-argument constructor is used only when
                                            // both showOnlyOnce and dateUpdated are present;
                                            // otherwise the six-argument form omits them.
                                            if (jsonList.has("showOnlyOnce") && jsonList.has("dateUpdated")) {
                                                realm.copyToRealm(
                                                    AlertModel(
                                                        key,
                                                        jsonList.getBoolean("display"),
                                                        jsonList.getString("title"),
                                                        jsonList.getString("description"),
                                                        jsonList.getString("link"),
                                                        jsonList.getBoolean("dismissable"),
                                                        jsonList.getString("dateUpdated"),
                                                        jsonList.getBoolean("showOnlyOnce")
                                                    )
                                                )
                                            } else {
                                                realm.copyToRealm(
                                                    AlertModel(
                                                        key,
                                                        jsonList.getBoolean("display"),
                                                        jsonList.getString("title"),
                                                        jsonList.getString("description"),
                                                        jsonList.getString("link"),
                                                        jsonList.getBoolean("dismissable")
                                                    )
                                                )
                                            }
                                            // Stops at the first matching version, so each alert
                                            // is copied at most once.
                                            break
                                        }
                                        k++
                                    }
                                } else {
                                    if (jsonList.has("showOnlyOnce") && jsonList.has("dateUpdated")) {
                                        realm.copyToRealm(
                                            AlertModel(
                                                key,
                                                jsonList.getBoolean("display"),
                                                jsonList.getString("title"),
                                                jsonList.getString("description"),
                                                jsonList.getString("link"),
                                                jsonList.getBoolean("dismissable"),
                                                jsonList.getString("dateUpdated"),
                                                jsonList.getBoolean("showOnlyOnce")
                                            )
                                        )
                                    } else {
                                        realm.copyToRealm(
                                            AlertModel(
                                                key,
                                                jsonList.getBoolean("display"),
                                                jsonList.getString("title"),
                                                jsonList.getString("description"),
                                                jsonList.getString("link"),
                                                jsonList.getBoolean("dismissable")
                                            )
                                        )
                                    }
                                }

                            }
                            j++
                        }
                    }


                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        })
    }

    /**
     * Chooses between cache and network for a nested config. The key URL+"time" holds the config's
     * lastUpdated from its last download. When that key is missing, or the stored value is older
     * than the current lastUpdated (e.g. stored "5.0", config 7.0), the config is fetched again;
     * otherwise the array cached under the URL key is parsed.
     */
    private fun getRemoteConfig(config: ISURemoteConfigTypeConfig?, callback: RequestCallback) {
        val sharedPreferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        if (sharedPreferences.getString(config!!.URL + "time", null) != null) {
            val sharedPreferencesTime = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getString(config.URL + "time", null)
            if (sharedPreferencesTime!!.toDouble() < config.lastUpdated) {
                makeRequest(config, callback)
                Log.d("Remote Config Requests", "Config needs to be updated")
            } else {
                val sharedPreferencesConfig = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getString(config.URL, null)
                Log.d("Remote Config Requests", "Config from cache")
                try {
                    val items = parseConfigsFromJSON(JSONArray(sharedPreferencesConfig))
                    config.items = items
                    // Marks the result as coming from cache; isDownloaded is one instance field
                    // shared by all lookups, so callbacks see the value from the most recent load.
                    isDownloaded = false
                    callback.onSuccess(items)
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }
            }
        } else {
            makeRequest(config, callback)
            Log.d("Remote Config Requests", "Config not from cache")
        }
    }

    /**
     * Fetches a nested config's URL with GET under the Volley tag "configrequest", then caches
     * both the body and its lastUpdated.
     */
    private fun makeRequest(config: ISURemoteConfigTypeConfig?, callback: RequestCallback) {
        val url = config!!.URL

        val stringListener: Response.Listener<String> =
            Response.Listener<String> { s ->
                config.downloaded = true
                try {
                    val array = JSONArray(s)
                    val items = parseConfigsFromJSON(array)
                    config.items = items
                    context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(config.URL, s).apply()
                    context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(config.URL + "time", "" + config.lastUpdated).apply()
                    isDownloaded = true
                    callback.onSuccess(items)
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        // Any Volley error goes straight to onError; unlike setup, there is no cache fallback
        // here.
        val volleyErrorListener = Response.ErrorListener { error -> callback.onError() }

        val request = StringRequest(Request.Method.GET, url, stringListener, volleyErrorListener)
        VolleyUtil.getInstance()!!.addToRequestQueue(request, "configrequest", context)
    }

    /**
     * With no path, hands back the whole baseConfig. Otherwise resolves the path from baseConfig's
     * items, which must already be set. The lookup runs on sharedInstance, so it proceeds only
     * once getInstance has created it.
     */
    fun getConfig(callback: RemoteConfigCallback, vararg path: String) {
        if (path.size == 0) {
            callback.onSuccess(baseConfig, isDownloaded)
            return
        }
        sharedInstance?.getConfig(baseConfig!!.items, callback, *path)
    }

    /**
     * List form that first makes sure baseConfig has items. When they are empty it loads the
     * cached base array, and if that still yields no items it runs setup and resolves afterwards.
     * Any exception here, including one from a missing cache entry, goes to onError.
     */
    fun getConfig(path: List<String>, callback: RemoteConfigCallback) {
        if (baseConfig == null || baseConfig!!.items == null || baseConfig!!.items!!.isEmpty()) {
            try {
                val sharedPreferencesConfig = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getString(BASE_URL, null)
                val array = JSONArray(sharedPreferencesConfig)
                baseConfig!!.items = parseConfigsFromJSON(array)
                baseConfig!!.downloaded = true
                baseConfig!!.lastUpdated = (System.currentTimeMillis() / 1000).toDouble()
                if (baseConfig!!.items!!.isEmpty()) {
                    setup(object : SetupCallback {
                        override fun onSuccess() {
                            if (path.isEmpty()) {
                                callback.onSuccess(baseConfig, isDownloaded)
                                return
                            }
                            sharedInstance?.getConfig(baseConfig!!.items, path, callback)
                        }

                        override fun onError() {

                        }
                    })
                } else {
                    if (path.isEmpty()) {
                        callback.onSuccess(baseConfig, isDownloaded)
                        return
                    }
                    sharedInstance?.getConfig(baseConfig!!.items, path, callback)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                callback.onError()
            }
        } else {
            if (path.isEmpty()) {
                callback.onSuccess(baseConfig, isDownloaded)
                return
            }
            sharedInstance?.getConfig(baseConfig!!.items, path, callback)
        }
    }

    /**
     * Resolves configPath against configs one name at a time. The last name returns configs[tag]
     * directly, which is null when the name is absent. Each earlier name must be an
     * ISURemoteConfigTypeConfig; its items are loaded through getRemoteConfig and the rest of the
     * path is resolved inside them. E.g. ("news","feeds"): base["news"] is a Config, its URL is
     * loaded, then its items["feeds"] is returned.
     */
    private fun getConfig(configs: HashMap<String, Any?>?, callback: RemoteConfigCallback, vararg configPath: String) {
        if (configPath[0] == null || configs == null) {
            callback.onError()
            return
        }
        val tag = configPath[0]
        if (configPath.size <= 1) {
            callback.onSuccess(configs[tag], isDownloaded)
            return
        }
        // An absent name or any other value type before the end of the path fails the lookup.
        if (configs[tag] is ISURemoteConfigTypeConfig) {
            getRemoteConfig(configs[tag] as ISURemoteConfigTypeConfig?, object : RequestCallback {
                override fun onSuccess(items: HashMap<String, Any?>?) {
                    if (items == null || items.isEmpty()) {
                        callback.onError()
                        return
                    }
                    // Drops the first name and recurses, e.g. [a,b,c] continues with [b,c].
                    getConfig(items, callback, *Arrays.copyOfRange(configPath, 1, configPath.size))
                }

                override fun onError() {
                    callback.onError()
                }
            })
        } else {
            callback.onError()
        }
    }

    /**
     * Same resolution as the vararg form; the rest of the path is copied into a LinkedList so
     * configPath itself stays unchanged.
     */
    private fun getConfig(configs: HashMap<String, Any?>?, configPath: List<String>, callback: RemoteConfigCallback) {
        if (configPath[0] == null || configs == null) {
            callback.onError()
            return
        }
        val tag = configPath[0]
        if (configPath.size <= 1) {
            callback.onSuccess(configs[tag], isDownloaded)
            return
        }
        if (configs[tag] is ISURemoteConfigTypeConfig) {
            val cp = LinkedList(configPath)
            cp.removeAt(0)
            getRemoteConfig(configs[tag] as ISURemoteConfigTypeConfig?, object : RequestCallback {
                override fun onSuccess(items: HashMap<String, Any?>?) {
                    if (items == null || items.isEmpty()) {
                        callback.onError()
                        return
                    }
                    getConfig(items, cp, callback)
                }

                override fun onError() {
                    callback.onError()
                }
            })
        } else {
            callback.onError()
        }
    }

    /**
     * Builds the name-to-value map from an array of entries. Entries of type String, URL or no
     * type with a string value become ISURemoteConfigTypeString. Typed entries with object values
     * go through mapToValue, and array values become a list of the mapped elements. Untyped
     * entries with non-string values are dropped, and any JSONException discards everything and
     * returns null.
     */
    private fun parseConfigsFromJSON(data: JSONArray): HashMap<String, Any?>? {
        Log.d("parseConfig", "starting")
        val configs = HashMap<String, Any?>()
        val minVersions = HashMap<String, String?>()
        try {
            var i = 0
            while (i < data.length()) {
                // A null element ends the parse early, keeping the entries read so far.
                if (data.isNull(i)) {
                    return configs
                }
                val jsonConfig = data.getJSONObject(i)
                val config = ISURemoteConfig(jsonConfig)
                if ((config.type == "String" || config.type == "URL" || config.type == null) && jsonConfig["value"] is String) {
                    val string = jsonConfig.getString("value")
                    addConfig(config, ISURemoteConfigTypeString(string), configs, minVersions)
                } else if (config.type != null) {
                    // For any other declared type a string value still becomes a plain string.
                    if (jsonConfig["value"] is String) {
                        val string = jsonConfig.getString("value")
                        addConfig(config, ISURemoteConfigTypeString(string), configs, minVersions)
                    } else if (jsonConfig["value"] is JSONObject) {
                        val jsonObject = jsonConfig.getJSONObject("value")
                        val value = mapToValue(config.type, jsonObject)
                        // Objects whose type mapToValue does not know are skipped.
                        if (value != null) {
                            addConfig(config, value, configs, minVersions)
                        }
                    } else if (jsonConfig["value"] is JSONArray) {
                        // Elements of unknown type are left out, and the list is added even when
                        // it ends up empty. Every element must be an object, or getJSONObject
                        // throws and the whole parse returns null.
                        val temp: MutableList<Any?> = ArrayList()
                        val array = jsonConfig.getJSONArray("value")
                        for (j in 0 until array.length()) {
                            val jsonObject = array.getJSONObject(j)
                            if (mapToValue(config.type, jsonObject) != null) {
                                temp.add(mapToValue(config.type, jsonObject))
                            }
                        }
                        addConfig(config, temp, configs, minVersions)
                    }
                }
                i++
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.d("parsingerror", e.toString())
            return null
        }
        return configs
    }

    /**
     * Inserts value under config.name unless the app is older than the entry's minimumVersion.
     * Among entries sharing a name, one with a higher minimumVersion replaces the stored one:
     * stored "2.0" is replaced by "2.5" but not by "1.9". A duplicate without minimumVersion is
     * ignored. When the first entry had no minimumVersion, minVersions lacks the name, so the next
     * duplicate overwrites it.
     */
    private fun addConfig(config: ISURemoteConfig, value: Any?, configs: HashMap<String, Any?>, minVersions: HashMap<String, String?>) {
        val name = config.name!!

        if (config.name == "menus.raw") {
            Log.d("menus.raw,", "menus.raw")
        }

        // skip configs that need a newer app version than this one
        if (config.minimumVersion != null && compareVersion(appVersion(), config.minimumVersion) == 1) {
            return
        }

        // for duplicate names keep the entry with the highest minimum version
        if (minVersions.contains(name)) {
            if (config.minimumVersion == null) {
                return
            }
            if (compareVersion(minVersions[name], config.minimumVersion) == 1) {
                configs[name] = value
                minVersions[name] = config.minimumVersion
            }
        } else {
            configs[name] = value
            if (config.minimumVersion != null) {
                minVersions[name] = config.minimumVersion
            }
        }
    }

    /**
     * Returns the installed versionName, or null when package info cannot be read.
     */
    private fun appVersion(): String? {
        var pInfo: PackageInfo? = null
        try {
            pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return pInfo?.versionName
    }

    /**
     * Compares dot-separated integer versions segment by segment: -1 when the first is higher, 1
     * when the second is higher, 0 when equal. Only as many segments as the first has are
     * compared, and missing segments in the second count as 0. So ("2.3","2.10") gives 1,
     * ("2.1","2") gives -1, and ("2","2.1") gives 0. Non-numeric segments throw
     * NumberFormatException.
     */
    private fun compareVersion(versionName: String?, secondName: String?): Int {
        val str1Array = versionName!!.split(Regex("\\.")).toTypedArray()
        val str2Array = secondName!!.split(Regex("\\.")).toTypedArray()
        val str1Int = IntArray(str1Array.size)
        val str2Int = IntArray(str1Array.size)
        for (i in str1Array.indices) {
            str1Int[i] = str1Array[i].toInt()
            str2Int[i] = str2Array.getOrNull(i)?.toInt() ?: 0
        }
        for (i in str1Array.indices) {
            if (str1Int[i] > str2Int[i]) {
                return -1
            } else if (str1Int[i] < str2Int[i]) {
                return 1
            }
            //both equal... continue
        }
        return 0
    }

    /**
     * Maps a type name to its value class; any other name gives null, which callers drop.
     */
    private fun mapToValue(key: String?, valueDict: JSONObject): ISURemoteConfigTypeValue? {
        return when (key) {
            "API" -> ISURemoteConfigTypeAPI(valueDict)
            "Raw" -> ISURemoteConfigTypeRaw(valueDict)
            "Config" -> ISURemoteConfigTypeConfig(valueDict)
            else -> null
        }
    }

    /**
     * Set true after a network load and false after a cache read, and reported alongside every
     * lookup result.
     */
    var isDownloaded = false

    companion object {
        /**
         * Computed again on every access, so the server setting is read each time.
         */
        val BASE_URL: String
            get() = serverUrl("https://mystate.iastate.edu/remote/static/config/base.json")

        /**
         * The setting `mystate.server` (e.g. "http://127.0.0.1:43211"), when set, replaces the
         * scheme and host of a config URL; otherwise the URL is returned unchanged.
         */
        @JvmStatic
        fun serverUrl(url: String): String =
            System.getProperty("mystate.server")?.let { s -> java.net.URI(url).let { s.trimEnd('/') + it.rawPath + (it.rawQuery?.let { q -> "?$q" } ?: "") } } ?: url
        /**
         * Set by getInstance; lookups continue through it.
         */
        var sharedInstance: RemoteConfigManager? = null
        /**
         * Created with BASE_URL when the companion loads; setup and getConfig(List) fill its
         * items.
         */
        var baseConfig: ISURemoteConfigTypeConfig? = ISURemoteConfigTypeConfig(BASE_URL)
        /**
         * Synchronized so that concurrent first calls create only one instance; the context passed
         * on later calls is ignored.
         */
        @Synchronized
        fun getInstance(ctx: Context): RemoteConfigManager {
            if (sharedInstance == null) {
                sharedInstance = RemoteConfigManager(ctx)
            }
            return sharedInstance!!
        }
    }
}
