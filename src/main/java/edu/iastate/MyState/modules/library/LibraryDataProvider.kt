/*
 * Wraps the library's web services, whose endpoints it reads as ISURemoteConfigTypeAPI entries
 * under the library sub-config of the remote config manager. Each public request first looks up
 * its entry, then sends the call, parses the JSON answer and reports to a typed callback. The
 * user-data requests go through named config callback classes, the lab and capacity calls through
 * request, and renewals and cancellations through libraryPost. The get*Results methods turn JSON
 * into model objects and throw JSONException when a required key is missing; request turns such
 * throws into onError. One instance holds the application context, which getInstance refreshes.
 */
package edu.iastate.MyState.modules.library

import android.annotation.SuppressLint
import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParseException

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.library.Models.AppsResponse
import edu.iastate.MyState.modules.library.Models.CapacityLocation
import edu.iastate.MyState.modules.library.Models.CapacityResponse
import edu.iastate.MyState.modules.library.Models.Fee
import edu.iastate.MyState.modules.library.Models.Group
import edu.iastate.MyState.modules.library.Models.Library
import edu.iastate.MyState.modules.library.Models.Loan
import edu.iastate.MyState.modules.library.Models.Requests
import edu.iastate.MyState.modules.library.Models.SearchResult
import edu.iastate.MyState.modules.library.Models.Station
import edu.iastate.MyState.modules.library.Models.StationsResponse
import edu.iastate.MyState.modules.library.Models.Status
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reaches the library's services through the "library" sub-config: today's hours, the user's
 * loans, requests and fees, the catalogue search, renewals and cancellations, and the computer
 * labs (groups, stations, apps, capabilities) and the building's capacity.
 */
class LibraryDataProvider private constructor(private var context: Context) {

    /**
     * Read through the getter each time, so it always uses the current context.
     */
    private val remoteConfigManager: RemoteConfigManager
        get() = RemoteConfigManager.getInstance(context)

    /** Request info for today's hours: the day the hours are for. */
    class LibraryRequestInfo(json: JSONObject) {
        // optString gives an empty string, not null, for a missing key, so these fields are never
        // null.
        val date: String = json.optString("date")
    }

    /** Request info for the user's loans. */
    class LoanRequestInfo(json: JSONObject) {
        val userID: String = json.optString("userID")
    }

    /** Request info for the user's fees: the balance of all fees together. */
    class FeeRequestInfo(json: JSONObject) {
        val userID: String = json.optString("userID")
        val totalBalance: String = json.optString("totalBalance")
    }

    /** Request info for the user's requests. */
    class LibraryRequestsRequestInfo(json: JSONObject) {
        val userID: String = json.optString("userID")
    }

    /** Request info for a catalogue search: how many records match and where this page starts. */
    class LibrarySearchRequestInfo(json: JSONObject) {
        /**
         * optInt gives 0 when the key is missing or not a number.
         */
        val total: Int = json.optInt("total")
        val offset: Int = json.optInt("offset")
    }

    interface LibraryRequestCallback {
        fun onSuccess(info: LibraryRequestInfo, libraryHourResults: ArrayList<Library>)
        fun onError()
    }

    interface LoanRequestCallback {
        fun onSuccess(info: LoanRequestInfo?, libraryLoanResults: ArrayList<Loan>?)
        fun onError()
    }

    interface FeeRequestCallback {
        fun onSuccess(info: FeeRequestInfo?, libraryFeeResults: ArrayList<Fee>?)
        fun onError()
    }

    interface LibraryRequestsRequestCallback {
        fun onSuccess(info: LibraryRequestsRequestInfo?, libraryRequestsResults: ArrayList<Requests>?)
        fun onError()
    }

    interface LibrarySearchRequestCallback {
        fun onSuccess(info: LibrarySearchRequestInfo?, librarySearchResults: ArrayList<SearchResult>?)
        fun onError()
    }

    /**
     * For these lab and capacity callbacks onError carries no detail, so a failed config lookup, a
     * failed request and a parse error look the same to the caller.
     */
    interface ComputerGroupRequestCallback {
        fun onSuccess(groupsList: List<Group>)
        fun onError()
    }

    interface GroupStationCallback {
        fun onSuccess(stationsResponse: StationsResponse)
        fun onError()
    }

    interface ApplicationCallback {
        fun onSuccess(apps: AppsResponse)
        fun onError()
    }

    interface CapabilitiesCallback {
        fun onSuccess(capabilities: ArrayList<String>)
        fun onError()
    }

    interface CapacityCallback {
        fun onSuccess(libLocation: CapacityLocation)
        fun onError()
    }

    fun requestTodaysHours(ctx: Context?, callback: LibraryRequestCallback?) {
        // ctx is used when given, otherwise the provider's application context; the hours.api
        // entry is looked up and handed, with this provider and the callback, to
        // TodaysHoursConfigCallback.
        remoteConfigManager.getConfig(listOf(CONFIG, "hours.api"),
                TodaysHoursConfigCallback(this, ctx ?: context, callback))
    }

    fun requestUserLoans(ctx: Context?, netId: String, callback: LoanRequestCallback?) {
        // Same pattern under loans.api, with the netId passed along to the config callback.
        remoteConfigManager.getConfig(listOf(CONFIG, "loans.api"),
                UserLoansConfigCallback(this, netId, ctx ?: context, callback))
    }

    fun requestUserRequests(ctx: Context?, netId: String, callback: LibraryRequestsRequestCallback?) {
        remoteConfigManager.getConfig(listOf(CONFIG, "requests.api"),
                UserRequestsConfigCallback(this, netId, ctx ?: context, callback))
    }

    fun requestUserFees(ctx: Context?, netId: String, callback: FeeRequestCallback?) {
        remoteConfigManager.getConfig(listOf(CONFIG, "fees.api"),
                UserFeesConfigCallback(this, netId, ctx ?: context, callback))
    }

    /**
     * query is "field,filter,text" (for example "title,exact,calculus"); offset and limit page
     * through the matches.
     */
    fun requestLibrarySearch(ctx: Context?, query: String, offset: String, limit: String, callback: LibrarySearchRequestCallback?) {
        // offset and limit are passed through as strings, unchanged.
        remoteConfigManager.getConfig(listOf(CONFIG, "search.api"),
                LibrarySearchConfigCallback(this, query, offset, limit, ctx ?: context, callback))
    }

    /** Renews one of the user's loans; the service answers {"status":"success"} when it did. */
    fun renewLibraryLoan(ctx: Context?, onid: String, loanID: String, callback: DataProvider.Callback) {
        // Sends userID and loanID to the renew.api entry.
        libraryPost("renew.api", hashMapOf("userID" to onid, "loanID" to loanID), ctx ?: context, "renew volley", callback)
    }

    /** Cancels one of the user's requests; the service answers {"status":"success"} when it did. */
    fun cancelLibraryRequest(ctx: Context?, onid: String, requestID: String, callback: DataProvider.Callback) {
        // Same path as renewLibraryLoan under cancel.api, with requestID in place of loanID.
        libraryPost("cancel.api", hashMapOf("userID" to onid, "requestID" to requestID), ctx ?: context, "cancel volley", callback)
    }

    /** The computer lab groups: top-level locations, each holding its child groups. */
    fun getAllGroups(callback: ComputerGroupRequestCallback) {
        // No parameters; the body's results array becomes the group tree through getGroupResults.
        request("groups.api", HashMap(), "groups volley", { result ->
            callback.onSuccess(getGroupResults(JSONObject(result)))
        }, callback::onError)
    }

    fun getStationsForGroup(group: Group, callback: GroupStationCallback) {
        // group.id goes as a string parameter, and Gson maps the body directly onto
        // StationsResponse.
        request("stations.api", hashMapOf("groupID" to group.id.toString()), "stations volley", { result ->
            callback.onSuccess(gson.fromJson(result, StationsResponse::class.java))
        }, callback::onError)
    }

    fun getAppsForStation(station: Station, callback: ApplicationCallback) {
        // Same shape as getStationsForGroup, keyed by the station's id and parsed into
        // AppsResponse.
        request("apps.api", hashMapOf("stationID" to station.id.toString()), "apps volley", { result ->
            callback.onSuccess(gson.fromJson(result, AppsResponse::class.java))
        }, callback::onError)
    }

    fun getCapabilities(callback: CapabilitiesCallback) {
        request("capabilities.api", HashMap(), "capabilities volley", { result ->
            val array = JSONObject(result).getJSONArray("results")
            val capabilities = ArrayList<String>()
            for (i in 0 until array.length()) {
                capabilities.add(array.getString(i))
            }
            callback.onSuccess(capabilities)
        }, callback::onError)
    }

    /** The library building's occupancy: the first location the capacity service lists. */
    fun getLibraryCapacity(callback: CapacityCallback) {
        request("capacity.api", HashMap(), "capacity volley", { result ->
            val locations = gson.fromJson(result, CapacityResponse::class.java).capacityLocations
            // An empty location list is reported as an error, not as a success with nothing to
            // show.
            if (locations.isEmpty()) callback.onError() else callback.onSuccess(locations[0])
        }, callback::onError)
    }

    /**
     * Libraries and, after each, its departments. A department's headerID is the position of its
     * library among the libraries, which is how the hours list finds a row's header.
     */
    @Throws(JSONException::class)
    fun getLibraryResults(json: JSONObject): ArrayList<Library> {
        // Example: libraries A, with departments d1 and d2, and B, with none, give A, d1, d2 with
        // headerID 0 and then B with headerID 1.
        val results = ArrayList<Library>()
        val libraries = json.getJSONArray("libraries")
        for (i in 0 until libraries.length()) {
            val library = libraries.getJSONObject(i)
            results.add(library(library, "library", i))
            // A library without a departments array adds only its own row.
            val departments = library.optJSONArray("departments") ?: JSONArray()
            for (j in 0 until departments.length()) {
                results.add(library(departments.getJSONObject(j), "department", i))
            }
        }
        return results
    }

    @Throws(JSONException::class)
    fun getLoanResults(json: JSONObject): ArrayList<Loan> {
        val results = ArrayList<Loan>()
        val loans = json.getJSONArray("loans")
        for (i in 0 until loans.length()) {
            val l = loans.getJSONObject(i)
            val loan = Loan()
            // id is the one required field: a loan without it throws and fails the whole list,
            // while every other field falls back to an empty string.
            loan.loanID = l.getString("id")
            loan.loanTitle = l.optString("title")
            loan.loanAuthor = l.optString("author")
            loan.dueDate = l.optString("dueDate")
            loan.returnTo = l.optString("returnTo")
            loan.callNumber = l.optString("callNumber")
            loan.loanDate = l.optString("loanDate")
            loan.loanStatus = l.optString("status")
            loan.barcode = l.optString("barcode")
            loan.locationCode = l.optString("locationCode")
            loan.renewDate = l.optString("renewDate")
            loan.renewStatus = l.optString("renewStatus")
            results.add(loan)
        }
        return results
    }

    @Throws(JSONException::class)
    fun getFeeResults(json: JSONObject): ArrayList<Fee> {
        val results = ArrayList<Fee>()
        val fees = json.getJSONArray("fees")
        for (i in 0 until fees.length()) {
            val f = fees.getJSONObject(i)
            val fee = Fee()
            fee.setTitle(f.optString("title"))
            fee.type = f.optString("type")
            fee.status = f.optString("status")
            fee.balance = f.optString("balance")
            fee.remainingVatBalance = f.optString("remainingVatBalance")
            fee.originalAmount = f.optString("originalAmount")
            fee.originalVatAmount = f.optString("originalVatAmount")
            fee.creationTime = f.optString("creationTime")
            fee.statusTime = f.optString("statusTime")
            fee.comment = f.optString("comment")
            fee.transactions = f.optString("transactions")
            // The overall balance sits at the top level of the answer and is copied into every
            // fee.
            fee.totalBalance = json.optString("totalBalance")
            results.add(fee)
        }
        return results
    }

    @Throws(JSONException::class)
    fun getRequestResults(json: JSONObject): ArrayList<Requests> {
        val results = ArrayList<Requests>()
        val requests = json.getJSONArray("requests")
        for (i in 0 until requests.length()) {
            val r = requests.getJSONObject(i)
            val request = Requests()
            // As with loans, only id is required.
            request.requestID = r.getString("id")
            request.requestTitle = r.optString("title")
            request.requestAuthor = r.optString("author")
            request.requestType = r.optString("type")
            request.pickupLocation = r.optString("pickupLocation")
            request.requestStatus = r.optString("status")
            request.placeInQueue = r.optString("placeInQueue")
            request.requestDate = r.optString("requestDate")
            request.expiration = r.optString("expiration")
            request.comments = r.optString("comments")
            results.add(request)
        }
        return results
    }

    /** One page of catalogue records; each carries the total number of matches. */
    @Throws(JSONException::class)
    fun getLibrarySearchResults(json: JSONObject): ArrayList<SearchResult> {
        val results = ArrayList<SearchResult>()
        val records = json.getJSONArray("results")
        // total is required at the top level even when the page holds no records, and each record
        // gets the same number.
        val total = json.getInt("total")
        for (i in 0 until records.length()) {
            val r = records.getJSONObject(i)
            val result = SearchResult()
            result.searchType = r.optString("type")
            result.searchTitle = r.optString("title")
            result.searchAuthor = r.optString("author")
            result.creationDate = r.optString("creationDate")
            result.imgLink = r.optString("imgLink")
            result.description = r.optString("description")
            result.publisher = r.optString("publisher")
            result.format = r.optString("format")
            result.notes = r.optString("notes")
            result.language = r.optString("language")
            result.identifier = r.optString("identifier")
            result.recordID = r.optString("recordID")
            result.source = r.optString("source")
            result.availability = r.optString("availability")
            result.subjects = r.optString("subjects")
            result.relatedTitles = r.optString("relatedTitles")
            result.numResults = total
            results.add(result)
        }
        return results
    }

    /** The groups without a parent, each with the groups that name it as parent. */
    @Throws(JSONException::class)
    fun getGroupResults(json: JSONObject): ArrayList<Group> {
        val all = ArrayList<Group>()
        val groups = json.getJSONArray("results")
        for (i in 0 until groups.length()) {
            val g = groups.getJSONObject(i)
            val group = Group()
            group.id = g.getInt("id")
            // isNull is true for a JSON null and for a missing key, so both become Kotlin null
            // instead of being read.
            group.parent_group_id = if (g.isNull("parent_group_id")) null else g.getInt("parent_group_id")
            group.contents = g.optString("contents")
            group.name = g.optString("name")
            group.description = if (g.isNull("description")) null else g.getString("description")
            group.scheduleId = if (g.isNull("schedule_id")) null else g.getInt("schedule_id")
            group.has_lab_features_enabled = g.optBoolean("has_lab_features_enabled")
            // A group without a status object keeps whatever status Group starts with.
            val s = g.optJSONObject("status")
            if (s != null) {
                val status = Status()
                status.in_use_count = s.optInt("in_use_count")
                status.offline_count = s.optInt("offline_count")
                status.powered_on = s.optInt("powered_on")
                group.status = status
            }
            all.add(group)
        }
        // Second pass, after every group is built, so a child can be attached to a parent listed
        // after it. Example: group 1 without a parent and groups 2 and 3 naming 1 give one
        // top-level group 1 holding 2 and 3. Nesting goes as deep as the data, and a child whose
        // parent id matches no group appears nowhere in the result.
        val parents = ArrayList<Group>()
        for (group in all) {
            if (group.parent_group_id == null) {
                parents.add(group)
            } else {
                all.firstOrNull { it.id == group.parent_group_id }?.childGroups?.add(group)
            }
        }
        return parents
    }

    /**
     * category tells libraries from departments, and headerID ties a department to its library's
     * position.
     */
    private fun library(json: JSONObject, category: String, headerID: Int): Library {
        val library = Library()
        library.name = json.optString("name")
        library.category = category
        library.url = json.optString("url")
        library.latitude = json.optString("latitude")
        library.longitude = json.optString("longitude")
        library.hours = json.optString("hours")
        library.headerID = headerID
        return library
    }

    /** Looks up an API of the library sub-config and sends params, handing the body to onResult. */
    private fun request(name: String, params: HashMap<String, Any>, tag: String, onResult: (String) -> Unit, onError: () -> Unit) {
        // Three paths end in onError: the config lookup fails, the entry is not an
        // ISURemoteConfigTypeAPI, or the request fails. A JSONException or Gson JsonParseException
        // thrown inside onResult, including from the caller's onSuccess, is logged to Crashlytics
        // and also reported as onError.
        remoteConfigManager.getConfig(listOf(CONFIG, name), object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(result: Any?, isDownloaded: Boolean) {
                val api = result as? ISURemoteConfigTypeAPI
                if (api == null) {
                    onError()
                    return
                }
                // Sends with the provider's current context, not a caller's.
                api.request(params, context, tag, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(message: String) {
                        try {
                            onResult(message)
                        } catch (e: JSONException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            onError()
                        } catch (e: JsonParseException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            onError()
                        }
                    }

                    // Both error forms map to the parameterless onError, and the message is
                    // dropped.
                    override fun onError() = onError()

                    override fun onError(errorMessage: String) = onError()
                })
            }

            override fun onError() = onError()
        })
    }

    /**
     * Library writes go out through renewLoanRequest, which also puts the parameters in the URL
     * of a POST; success is the service's {"status":"success"}.
     */
    private fun libraryPost(name: String, params: HashMap<String, Any>, ctx: Context, tag: String, callback: DataProvider.Callback) {
        // Uses the context chosen by the caller; a body that is not JSON is logged and reported as
        // an error, as is any status other than success.
        remoteConfigManager.getConfig(listOf(CONFIG, name), object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(result: Any?, isDownloaded: Boolean) {
                val api = result as? ISURemoteConfigTypeAPI
                if (api == null) {
                    callback.onError()
                    return
                }
                api.renewLoanRequest(params, ctx, tag, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(message: String) {
                        try {
                            if (JSONObject(message).optString("status") == "success") callback.onSuccess() else callback.onError()
                        } catch (e: JSONException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            callback.onError()
                        }
                    }

                    override fun onError() = callback.onError()

                    override fun onError(errorMessage: String) = callback.onError()
                })
            }

            override fun onError() = callback.onError()
        })
    }

    companion object {
        /**
         * Every API name is looked up under this key, as the path listOf(CONFIG, name).
         */
        private const val CONFIG = "library"
        /**
         * One Gson shared by the station, app and capacity parsers.
         */
        private val gson = Gson()

        /**
         * Only the application context is stored, never an activity's, so the static instance does
         * not keep a screen alive.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: LibraryDataProvider? = null

        /** Every call replaces the provider's context; the provider itself is created once. */
        @JvmStatic
        fun getInstance(ctx: Context): LibraryDataProvider {
            // The first call's context creates the instance.
            if (instance == null) {
                instance = LibraryDataProvider(ctx.applicationContext)
            }
            instance!!.context = ctx.applicationContext
            return instance!!
        }
    }
}
