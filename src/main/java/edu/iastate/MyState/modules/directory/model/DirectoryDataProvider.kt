/*
 * Looks up people in the directory over the network and turns the JSON replies into Person lists
 * with paging metadata. search and queryForPeople get an API definition from remote config under
 * directory/search.api and send the query as netID. The reply is parsed by PeopleRequestInfo and
 * getDirectoryPeopleResults, and morePeopleResults runs the same parsing on a page URL fetched
 * directly with Volley. requestPersonInfo uses a separate netID.api definition, adds the stored
 * onboarding token as a header when one exists, and returns the raw response string. A day stamp
 * in shared preferences, written by setUpdated and compared in isOutOfDate, tracks freshness, and
 * the companion keeps one shared instance.
 */
package edu.iastate.MyState.modules.directory.model

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.tools.ObjectSearcher
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil

import io.realm.Realm

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

@Suppress("SpellCheckingInspection")
class DirectoryDataProvider(private val context: Context?) : DataProvider<Person>() {

    /**
     * Resolved once at construction, so context must be non-null here or construction throws
     * NullPointerException.
     */
    val remoteConfigManager = RemoteConfigManager.getInstance(context!!)

    /**
     * Every construction overwrites the companion's stored instance, so getInstance afterward
     * returns the newest provider even if it was built directly.
     */
    init {directory = this}

    /**
     * Results reach the callback only on success; when the lookup fails, onError below does
     * nothing and the callback is not called.
     */
    override fun search(query: String?, callback: DataProvider.SearchCallback<Person>?,
                        context: Context?) {
        Log.d("<init>", "Searching for $query")

        // query is force-unwrapped, so a null query throws before any request is made.
        queryForPeople(context, query!!, object : PeopleRequestCallback {
            override fun onSuccess(info: PeopleRequestInfo?, directoryPeopleResults: ArrayList<Person>?) {
                // Candidates are ranked against the original query text; a null result list adds
                // nothing to the searcher.
                val personObjectSearcher = ObjectSearcher<Person>(query)
                if(directoryPeopleResults != null){
                    personObjectSearcher.add(directoryPeopleResults)
                }
                Log.d("<init>", "Search found for query: $query")
                callback?.onResult(personObjectSearcher.getMostSimilarObjects(5,
                        DataProvider.SEARCH_THRESHOLD))
            }
            override fun onError() {
            }
        })
    }

    /**
     * commit() writes synchronously, so isOutOfDate sees the new stamp at once and returns false
     * while today keeps the same value.
     */
    override fun setUpdated() {
        val sharedPreferences = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        sharedPreferences.edit()
                .putString(DIRECTORY_DAILY_UPDATE, today)
                .commit()
    }

    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {
        // For the directory module this is not necessary as the data is populated on querying

        if (callback != null) {
            callback.onComplete()
        }
    }

    /**
     * Two-step chain: remote config resolves the search API, then the API request runs; a failure
     * in either step, including malformed JSON, ends in callback.onError.
     */
    fun queryForPeople(context: Context?, query: String, callback: PeopleRequestCallback?) {

        val requestList = listOf("directory","search.api")

        remoteConfigManager.getConfig(requestList, object: RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(config: Any?, isDownloaded: Boolean) {
                // The config under this key is assumed to be an ISURemoteConfigTypeAPI; any other
                // type throws ClassCastException inside this callback.
                val directory_search: ISURemoteConfigTypeAPI = config as ISURemoteConfigTypeAPI

                val params: MutableMap<String, Any> = HashMap()
                // The free-text query is sent under the netID key, the same key requestPersonInfo
                // uses for a single person.
                params["netID"] = query

                directory_search.request(params, context, TAG_VOLLEY_PEOPLE_SEARCH, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                    override fun onSuccess(result: String) {
                        try {
                            val resultsJson = JSONObject(result)
                            // PeopleRequestInfo and getDirectoryPeopleResults catch their own JSON
                            // errors, so only the JSONObject constructor above can reach the catch
                            // here.
                            val peopleInfo = PeopleRequestInfo(resultsJson)
                            callback?.onSuccess( peopleInfo,getDirectoryPeopleResults(resultsJson))

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                            callback?.onError()
                        }
                    }

                    override fun onError() {
                        callback?.onError()
                    }

                    override fun onError(errorMessage: String) {
                        callback?.onError()
                    }

                })
            }

            override fun onError() {
                callback?.onError()
            }
        })
    }


    /**
     * Follows a paging URL such as PeopleRequestInfo.next with a plain GET, bypassing remote
     * config, and parses the reply exactly as queryForPeople does.
     */
    fun morePeopleResults(context: Context?, url: String?, callback: PeopleRequestCallback?){

        val queryRequest = StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    try {

                        val resultsJson = JSONObject(response)
                        val peopleInfo = PeopleRequestInfo(resultsJson)
                        callback?.onSuccess( peopleInfo,getDirectoryPeopleResults(resultsJson))

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e);
                        callback?.onError()
                    }
                },
                Response.ErrorListener { callback?.onError() })
        // If VolleyUtil.getInstance() returns null the request is never queued and neither
        // callback method fires.
        VolleyUtil.getInstance()?.addToRequestQueue(queryRequest, TAG_VOLLEY_PEOPLE_SEARCH, context)

    }



    /**
     * Returns an empty list when "data" is absent; a JSON error partway through keeps the people
     * already added, so the list can be partial.
     */
    fun getDirectoryPeopleResults(resultsJson: JSONObject) : ArrayList<Person> {

        val peopleReceived = ArrayList<Person>()
        try {
            if(resultsJson.has("data")) {
                val dataJSONObject = resultsJson.getJSONObject("data")
                val persons = dataJSONObject.getJSONArray("persons")

                for (i in 0 until persons.length()) {
                    val curPerson = persons.getJSONObject(i)
                    val p = Person()
                    // Added before its fields are filled, so if addPersonData throws on a missing
                    // "major", this Person stays in the list with first, middle, last and email
                    // set and the rest at defaults.
                    peopleReceived.add(p)
                    addPersonData(p, curPerson)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return peopleReceived

    }
    /**
     * Every field except id is required: getString throws on a missing key, which ends the loop in
     * getDirectoryPeopleResults.
     */
    @Throws(JSONException::class)
    private fun addPersonData(person: Person, personJson: JSONObject) {

        person.first = personJson.getString("firstName")
        person.middle = personJson.getString("middleName")
        person.last = personJson.getString("lastName")
        person.email = personJson.getString("email")
        person.major = personJson.getString("major")
        // The server's classification value is stored as the person's year.
        person.year = personJson.getString("classification")
        // id is optional; when absent, person.id keeps its default value.
        if(personJson.has("id")) {
            person.id = personJson.getInt("id")
        }
        person.netid = personJson.getString("netid")
        person.name = personJson.getString("name")
        person.title = personJson.getString("title")
    }

    /**
     * Unlike queryForPeople, hands the unparsed response string to the callback; callback is
     * force-unwrapped in the request callbacks, so a null callback throws once the request
     * finishes, while a config failure tolerates null.
     */
    fun requestPersonInfo(context: Context?, netId: String?, callback: DataProvider.StringCallback?) {

        val requestList = listOf("directory","netID.api")
        remoteConfigManager.getConfig(requestList, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(config: Any?, isDownloaded: Boolean) {

                val requestType: ISURemoteConfigTypeAPI = config as ISURemoteConfigTypeAPI

                val params: MutableMap<String, Any?> = HashMap()

                // Authenticate the lookup with the onboarding token when one is stored
                val headerMap = HashMap<String, String?>()
                val token = OnboardingTools.getOnboardingToken(context)
                if (token != null) {
                    headerMap["X-Mobile-API-Token"] = token
                }
                // A failure to set headers is logged and reported, and the request is still sent
                // afterwards.
                try {
                     requestType.setHeaders(headerMap)
                } catch (err: java.lang.Exception){
                    err.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(err)
                }

                params["netID"] = netId

                // Uses the private VOLLEY_TAG_DIRECTORY tag, not the people search tag.
                requestType.request(params, context,VOLLEY_TAG_DIRECTORY, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                    override fun onSuccess(result: String) {
                        callback!!.onSuccess(result)
                    }
                    override fun onError() {
                        callback!!.onError()
                    }
                    override fun onError(errorMessage: String) {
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
     * Compares the stamp written by setUpdated with today; any difference, not only an older date,
     * counts as out of date.
     */
    override fun isOutOfDate(): Boolean {
            val sharedPreferences = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val lastUpdateDate = sharedPreferences.getString(DIRECTORY_DAILY_UPDATE, "")
            return today != lastUpdateDate
        }

    /**
     * Paging metadata from a search reply; fields are read in order, so a missing "total_pages"
     * leaves pageCount and currentPage set but totalPages at 0 and previous and next null.
     */
    class PeopleRequestInfo(resultsJson:JSONObject) {
        var pageCount = 0
        var currentPage = 0
        var totalPages = 0
        var previous: String? = null
        var next: String? = null
        init {
            try {
                val success = resultsJson.getString("status")
                // Any status other than "success" leaves every field at its default.
                if(success == "success") {
                    val metadataJSON = resultsJson.getJSONObject("metadata")
                    pageCount = metadataJSON.getInt("per_page")
                    currentPage = metadataJSON.getInt("current_page")
                    totalPages = metadataJSON.getInt("total_pages")
                    // isNull is true for both an absent key and a JSON null, so either case leaves
                    // the link null.
                    if (!metadataJSON.isNull("previous")) {
                        previous = metadataJSON.getString("previous")
                    }
                    if (!metadataJSON.isNull("next")) {
                        next = metadataJSON.getString("next")
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Shared by first-page searches and follow-up pages; this class always passes a non-null list,
     * though the type allows null.
     */
    interface PeopleRequestCallback {
        fun onSuccess(info: PeopleRequestInfo?, directoryPeopleResults: ArrayList<Person>?)
        fun onError()
    }

    companion object {
        /**
         * The cached provider holds a Context statically, which is what this lint suppression
         * silences.
         */
        @SuppressLint("StaticFieldLeak")
        private var directory: DirectoryDataProvider? = null

        const val TAG_VOLLEY_PEOPLE_SEARCH = "Directory Peepz"

        const val DIRECTORY_DAILY_UPDATE = "Shared pref refrence to date of last update"

        private const val VOLLEY_TAG_DIRECTORY = "Directory"

        /**
         * Creates the shared provider on first call; later calls ignore the context argument and
         * return the existing instance.
         */
        fun getInstance(context: Context?) : DirectoryDataProvider {
            return if(directory==null) {
                directory = DirectoryDataProvider(context)
                directory!!
            } else {
                directory!!
            }
        }
    }
}
