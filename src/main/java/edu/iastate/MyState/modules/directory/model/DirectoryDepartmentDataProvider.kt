/*
 * Supplies directory department data from endpoints that RemoteConfigManager resolves: a list of
 * frequent department sections cached in Realm, one department's entry tree fetched on demand, and
 * department name search. loadFrequents reuses cached sections when the stored invalidation time
 * has not passed and Realm holds at least one section. Otherwise it fetches the raw directory
 * config and rebuilds the FrequentSection and Department rows in an async transaction. After that
 * commits, it requests each department's entry tree, and a further async transaction attaches each
 * tree. loadDepartmentInfo and queryDepartments hand parsed results straight to their callbacks
 * without writing to Realm. One instance is shared through the companion's thisProvider, which the
 * constructor also sets.
 */
package edu.iastate.MyState.modules.directory.model

import android.content.Context
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil

import io.realm.Realm
import io.realm.RealmList
import io.realm.exceptions.RealmException

import java.util.Arrays
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DirectoryDepartmentDataProvider(ctx: Context) : DataProvider<Department>() {

    /**
     * Declared lateinit, but the init block assigns it, so it is set before any method can run.
     */
    lateinit var remoteConfigManager: RemoteConfigManager

    init {
        // Every construction overwrites the shared companion reference, so building an instance
        // directly replaces the one getInstance returns.
        thisProvider = this
        remoteConfigManager = RemoteConfigManager(ctx)
    }

    // region Data Local Provider Methods
    override fun isOutOfDate(): Boolean {
            // If ctx is null, the lookup yields null, which differs from a non-null today, so the
            // data reads as out of date; otherwise the check is a plain comparison against the
            // saved day string.
            val pref = ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val lastUpdated = pref?.getString(DEPARTMENT_DAILY_UPDATE, "")
            return today != lastUpdated
        }

    /**
     * commit writes synchronously, so an isOutOfDate call made right after this sees the new day.
     */
    override fun setUpdated() {
        ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.edit()
                ?.putString(DEPARTMENT_DAILY_UPDATE, today)
                ?.commit()
    }

    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {

        // Nothing is loaded here; onComplete is signalled at once so the caller can continue.
        callback?.onComplete()

    }

    /**
     * The default of -1 means no time was stored, and any non-positive value counts as current.
     * The result is false only when a positive stored time lies before now. context must be
     * non-null.
     */
    private fun isDataCurrent(context: Context?): Boolean {
        val pref = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val expireTime = pref.getLong(FREQUENTS_INVALID_DATE, -1)

        val now = Calendar.getInstance()
        if (expireTime > 0) {
            val expireCalendar = Calendar.getInstance()
            expireCalendar.timeInMillis = expireTime
            if (now.after(expireCalendar)) {
                return false
            }
        }

        return true
    }

    private fun haveCachedData(realm: Realm): Boolean{return getFrequentSections(realm).isNotEmpty()}

    fun loadFrequents(context: Context?, callback: DataProvider.Callback?, realm: Realm) {
        // Cached sections are reused only when both checks pass; otherwise the current time is
        // stored as the invalidation date before the fetch starts.
        if (isDataCurrent(context) && haveCachedData(realm)) {
            callback?.onSuccess()
        } else {
            val pref = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            pref.edit().putLong(FREQUENTS_INVALID_DATE, System.currentTimeMillis()).apply()

            // The config reply is cast to a list of raw entries, and each entry is expected to
            // hold a "title" string and an "items" array.
            val strings = Arrays.asList("directory", "directory_info.raw")
            remoteConfigManager.getConfig(strings, object : RemoteConfigManager.RemoteConfigCallback{
                override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    createFrequentSections(context, o as ArrayList<ISURemoteConfigTypeRaw>, callback, realm)
                }

                override fun onError() {
                    callback?.onError()
                }
            })
        }
    }

    private fun createFrequentSections(context: Context, data: ArrayList<ISURemoteConfigTypeRaw>, callback: DataProvider.Callback?, realm: Realm) {
        // A separate default Realm instance runs the async transaction and is closed in both the
        // success and error handlers. The realm parameter is the caller's instance and is used
        // only afterwards, to read the new sections.
        val asyncRealm = Realm.getDefaultInstance()
        asyncRealm.executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // All three tables are emptied first, so the fetched list replaces the old one
                // instead of merging with it. Entry trees from earlier detail fetches are dropped
                // too and are refilled by the requests sent after the commit.
                realm.delete(FrequentSection::class.java)
                realm.delete(Department::class.java)
                realm.delete(DepartmentEntry::class.java)
                // JSON and Realm errors are caught inside execute, so the transaction still
                // commits the deletions and any sections copied before the failure, and OnSuccess
                // runs rather than OnError.
                try {
                    for (i in data.indices) {
                        val frequentSection = FrequentSection()
                        frequentSection.title = data[i].jsonObject.getString("title")
                        frequentSection.departments = RealmList()
                        val items = data[i].jsonObject.getJSONArray("items")
                        for (j in 0 until items.length()) {
                            val department = Department()
                            department.name = items.getJSONObject(j).getString("title")
                            // Each item maps "title" to name and "departmentID" to id.
                            // createDepartmentEntries later finds the row by this id.
                            department.id = items.getJSONObject(j).getInt("departmentID")
                            frequentSection.departments?.add(department)
                        }
                        // The section is copied together with the departments list built above.
                        realm.copyToRealm(frequentSection)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e: RealmException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            }
        }, object : Realm.Transaction.OnSuccess {
            override fun onSuccess() {
                asyncRealm.close()
                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
                // One department_info request is sent for every department in every section. The
                // callback's onSuccess fires as soon as they are sent, before any entry tree has
                // arrived.
                val sections = realm.where(FrequentSection::class.java).findAll()
                for (frequentSection in sections) {
                    requestDepartmentEntriesForFrequentSection(context, frequentSection)
                }

                callback?.onSuccess()
            }
        }, object : Realm.Transaction.OnError {
            override fun onError(error: Throwable) {
                asyncRealm.close()
                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
                error.printStackTrace()
                callback?.onError()
            }
        })
    }

    private fun requestDepartmentEntriesForFrequentSection(context: Context, frequentSection: FrequentSection) {
        // departments is non-null for sections built by createFrequentSections, which always
        // assigns a RealmList.
        for (department in frequentSection.departments!!) {
            sendDepartmentEntryInfoRequest(context, department.id)
        }
    }

    /**
     * Sends the same request as loadDepartmentInfo but stores the result in Realm. Failures are
     * only logged or ignored, and no caller is notified.
     */
    private fun sendDepartmentEntryInfoRequest(context: Context, deptId: Int) {
        val strings = Arrays.asList("directory", "department_info.api")
        remoteConfigManager.getConfig(strings, object : RemoteConfigManager.RemoteConfigCallback{
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val volleyAPI = o as ISURemoteConfigTypeAPI
                val params: MutableMap<String, Any> = HashMap()
                // The id is sent as a string parameter.
                params["departmentID"] = "" + deptId
                volleyAPI.request(params, context, DirectoryDepartmentDataProvider.VOLLEY_TAG_DEPARTMENTS, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                    override fun onSuccess(result: String) {
                        try {
                            val jsonObject = JSONObject(result)
                            if (jsonObject.getString("status").equals("success", ignoreCase = true) && jsonObject.has("sections")) {
                                // Only the first element of "sections" becomes the root entry.
                                val sectionObject = jsonObject.getJSONArray("sections").getJSONObject(0)
                                createDepartmentEntries(deptId, sectionObject)
                            } else {
                                Log.e("Directory", "failed department request for deptId$deptId")
                            }
                        } catch (e: Exception) {
                            Log.e("Directory", "failed department request for deptId$deptId")
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }

                    }

                    override fun onError(result: String) {
                    }

                    override fun onError() {
                    }
                })
            }

            override fun onError() {
            }

        })
    }

    internal fun createDepartmentEntries(deptId: Int, baseJSON: JSONObject) {
        val asyncRealm = Realm.getDefaultInstance()
        asyncRealm.executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // The JSON tree is parsed inside the background transaction.
                val baseEntry = parseDepartmentEntryData(baseJSON, deptId)
                val department = realm.where(Department::class.java).equalTo("id", deptId).findFirst()
                // If no Department row has this id, the parsed tree is not attached to any
                // department.
                if (department != null) {
                    department.baseEntry = realm.copyToRealmOrUpdate(baseEntry)
                }
                realm.copyToRealmOrUpdate(department)
            }
        }, object : Realm.Transaction.OnSuccess {
            override fun onSuccess() {
                asyncRealm.close()
                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            }
        }, object : Realm.Transaction.OnError {
            override fun onError(error: Throwable) {
                asyncRealm.close()
                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
                error.printStackTrace()
            }
        })
    }

    /**
     * Builds the entry from its own JSON, then recurses into "children"; every descendant carries
     * the same deptId. For example, a root with two children, each holding one child, yields a
     * tree of five entries. A JSONException at child i stops the loop, but the entry is still
     * returned with the children already added.
     */
    internal fun parseDepartmentEntryData(baseJSON: JSONObject, deptId: Int): DepartmentEntry {
        val baseEntry = DepartmentEntry(baseJSON, deptId)
        val children = RealmList<DepartmentEntry>()
        try {
            if (baseJSON.has("children")) {
                val jsonChildren = baseJSON.getJSONArray("children")
                for (i in 0 until jsonChildren.length()) {
                    val child = jsonChildren.getJSONObject(i)
                    val childEntry = parseDepartmentEntryData(child, deptId)
                    children.add(childEntry)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        baseEntry.childEntries = children
        return baseEntry
    }

    // endregion

    // region Non Realm Methods

    fun loadDepartmentInfo(context: Context?, deptId: Int, callback: DepartmentInfoCallback?) {
        // Each failure path, whether config, network, status or parsing, ends in callback.onError.
        // The parsed tree goes only to the callback.
        val strings = Arrays.asList("directory", "department_info.api")
        remoteConfigManager.getConfig(strings, object : RemoteConfigManager.RemoteConfigCallback{
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val volleyAPI = o as ISURemoteConfigTypeAPI
                val params: MutableMap<String, Any> = HashMap()
                params["departmentID"] = "" + deptId
                volleyAPI.request(params, context, DirectoryDepartmentDataProvider.VOLLEY_TAG_DEPARTMENTS, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                    override fun onSuccess(result: String) {
                        try {
                            val jsonObject = JSONObject(result)
                            // A reply counts only when status equals "success", ignoring case, and
                            // a "sections" array is present.
                            if (jsonObject.getString("status").equals("success", ignoreCase = true) && jsonObject.has("sections")) {
                                val sectionObject = jsonObject.getJSONArray("sections").getJSONObject(0)
                                callback?.onSuccess(parseDepartmentEntryData(sectionObject, deptId))
                            } else {
                                Log.e("Directory", "failed department request for deptId$deptId")
                                callback?.onError()
                            }
                        } catch (e: Exception) {
                            Log.e("Directory", "failed department request for deptId$deptId")
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                            callback?.onError()
                        }

                    }

                    override fun onError(result: String) {
                        callback?.onError()
                    }

                    override fun onError() {
                        callback?.onError()
                    }
                })
            }

            override fun onError() {
                callback?.onError()
            }
        })
    }
    // endregion

    // region Search
    fun queryDepartments(context: Context?, query: String, callback: DepartmentListCallback?) {

        // Uses the search endpoint and tags the request with TAG_VOLLEY_DEPARTMENT_SEARCH so that
        // search can cancel it.
        val strings = Arrays.asList("directory", "department_search.api")
        remoteConfigManager.getConfig(strings, object : RemoteConfigManager.RemoteConfigCallback{
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val volleyAPI = o as ISURemoteConfigTypeAPI
                val params: MutableMap<String, Any> = HashMap()
                params["query"] = query
                volleyAPI.request(params, context, DirectoryDepartmentDataProvider.TAG_VOLLEY_DEPARTMENT_SEARCH, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                    override fun onSuccess(result: String) {
                        try {
                            val jsonObject = JSONObject(result)
                            val results = getDirectoryDepartmentResults(jsonObject)
                            if (results != null) {
                                // The callback is dereferenced with !! on every request outcome,
                                // so it must be non-null here; only the config error path
                                // tolerates null.
                                callback!!.onSuccess(results)
                            } else {
                                callback!!.onError()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                            callback!!.onError()
                        }
                    }

                    override fun onError(result: String) {
                        Log.e("Directory", "error on department search request")
                        callback!!.onError()
                    }

                    override fun onError() {
                        Log.e("Directory", "error on department search request")
                        callback!!.onError()
                    }
                })
            }

            override fun onError() {
                callback?.onError()
            }

        })
    }

    /**
     * Reads the "department" key when present, else "departments", and parses it only when the
     * value is a JSONArray; any other shape yields an empty list. If neither key exists, the
     * lookup throws a JSONException, which is caught, and the list comes back empty. A
     * JSONException partway through the array returns the departments parsed so far. For example,
     * {"departments":[{"id":5,"name":"X","see_id":null}]} gives one Department with id 5 and seeId
     * -1.
     */
    internal fun getDirectoryDepartmentResults(jsonObject: JSONObject): ArrayList<Department> {
        val departments = ArrayList<Department>()
        var arrayObject: JSONObject? = null
        var typeOfResults = "department"
        try {
            if(!jsonObject.has("department")){
                typeOfResults = "departments"
            }
            if(jsonObject[typeOfResults] is JSONArray) {
                val jsonArray = jsonObject.getJSONArray(typeOfResults)
                for (i in 0 until jsonArray.length()) {
                    arrayObject = jsonArray.getJSONObject(i)
                    val department = Department()
                    department.id = arrayObject!!.getInt("id")
                    department.name =arrayObject.getString("name")
                    department.seeId = if (arrayObject.isNull("see_id")) -1 else arrayObject.getInt("see_id")
                    departments.add(department)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return departments
    }

    // endregion

    fun getFrequentSections(realm: Realm): io.realm.RealmResults<FrequentSection> {
        // Returns every cached section from the given Realm. haveCachedData uses this to decide
        // whether the cache can be reused.
        return realm.where(FrequentSection::class.java).findAll()
    }

    override fun search(query: String?, callback: DataProvider.SearchCallback<Department>?, context: Context?) {
        // Requests still pending under the search tag are cancelled before the new query is sent,
        // so an earlier search does not deliver after a later one.
        VolleyUtil.getInstance()?.cancelPendingRequests(TAG_VOLLEY_DEPARTMENT_SEARCH, context)
        // query must be non-null. The call goes through the shared thisProvider, and errors
        // produce no result callback.
        thisProvider?.queryDepartments(context, query!!, object : DepartmentListCallback {
            override fun onSuccess(results: ArrayList<Department>) {
                callback?.onResult(results)
            }

            override fun onError() {
            }
        })
    }

    /**
     * Receives the root of a parsed department entry tree, or an error.
     */
    interface DepartmentInfoCallback {
        fun onSuccess(baseEntry: DepartmentEntry)
        fun onError()
    }

    /**
     * Receives the departments parsed from a search reply, or an error.
     */
    interface DepartmentListCallback {
        fun onSuccess(results: ArrayList<Department>)
        fun onError()
    }

    companion object {

        /**
         * Shared preference keys: one holds the last day the data was marked updated, the other
         * the invalidation time for frequent sections.
         */
        const val DEPARTMENT_DAILY_UPDATE = "Directory Department data provider data last updated"
        private const val FREQUENTS_INVALID_DATE = "frequents invalidation date"

        /**
         * Volley tags that group requests, so each group can be cancelled by tag.
         */
        const val VOLLEY_TAG_DEPARTMENTS = "directory depts"
        const val TAG_VOLLEY_DEPARTMENT_SEARCH = "directory depts search"

        var thisProvider: DirectoryDepartmentDataProvider? = null
        /**
         * Creates the shared instance with ctx on the first call only; later calls return the
         * existing instance and ignore their ctx.
         */
        fun getInstance(ctx: Context): DirectoryDepartmentDataProvider {
            return if (thisProvider == null) {
                val thisProvider = DirectoryDepartmentDataProvider(ctx)
                DirectoryDepartmentDataProvider.thisProvider = thisProvider
                thisProvider
            } else thisProvider!!
        }
    }
}
