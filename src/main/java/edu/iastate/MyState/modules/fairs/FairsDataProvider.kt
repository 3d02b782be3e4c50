/*
 * Downloads career-fair data through APIs looked up in remote config, stores it in Realm, and
 * answers queries about fairs, companies, filters and floor locations. An update first fetches the
 * fair list, clears the fair, category and location tables and writes each visible fair. It then
 * sends one employer request per fair, and each response goes to its own ParseDataAsync task. That
 * task replaces the fair's companies and filter options while keeping the user's checked, favorite
 * and filtered flags. numOfFairs and parseCounter are shared between the list parse and the tasks,
 * so the caller learns when every fair's data is stored, and getInstance must supply a context
 * before any method that reads Companion.context.
 */
package edu.iastate.MyState.modules.fairs

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.SystemClock
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.model.Fair
import edu.iastate.MyState.modules.fairs.model.FairLocation
import edu.iastate.MyState.modules.fairs.model.FilterCategory
import edu.iastate.MyState.modules.fairs.model.FilterOption
import edu.iastate.MyState.tools.ObjectSearcher
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

import kotlin.math.sqrt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the Company data provider for app search, and also gives fair-specific Realm queries
 * to the fairs screens.
 */
class FairsDataProvider : DataProvider<Company>() {

    //  single instance
    companion object {
        /**
         * Created lazily on the first getInstance call and reused afterwards.
         */
        private var dataProvider: FairsDataProvider? = null
        /**
         * Overwritten on every getInstance call, so the most recent caller's context is used.
         * Every method that dereferences it with !! throws if getInstance has not yet been called
         * with a non-null context.
         */
        internal var context: Context? = null

        /**
         * Synchronized on the companion, so two threads calling at once cannot both see null and
         * create separate instances.
         */
        @Synchronized
        fun getInstance(ctx: Context?): FairsDataProvider {
            if (dataProvider == null) dataProvider = FairsDataProvider()
            context = ctx
            return dataProvider as FairsDataProvider
        }

        //  check for internet
        fun hasInternet(context: Context): Boolean {
            // Returns true only when an active network exists and reports connected or connecting.
            // No active network gives false.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var hasInternet = false
            if (cm != null) {
                val ni = cm.activeNetworkInfo
                if (ni != null && ni.isConnectedOrConnecting) {
                    hasInternet = true
                }
            }
            return hasInternet
        }
    }

    /**
     * Both keys live in the "default shared preferences" file. This one holds the server's
     * last_updated string.
     */
    private val FAIRS_LAST_UPDATED = "date of last fair data update"
    /**
     * Holds the yyyy-MM-dd date of the last fair list update, written by fairsOutOfDate.
     */
    private val FAIRS_DAILY_UPDATE = "date of last fair list update"
    /**
     * Counts the visible fairs in the latest list response. ParseDataAsync compares it with
     * parseCounter to decide when all employer data has been parsed.
     */
    var numOfFairs: Int = 0
    /**
     * Increased once per finished ParseDataAsync task on the main thread, and reset to 0 before
     * each list parse.
     */
    var parseCounter: Int = 0


    /**
     * fairsOutOfDate also stores today's date when it returns true, so asking this question marks
     * today as updated.
     */
    override fun isOutOfDate(): Boolean {
        return fairsOutOfDate()
    }

    /**
     * Search loading always forces a fetch. The search callback's onComplete runs whether the
     * fetch succeeds or fails.
     */
    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {
        update(true, convertCallback(callback))
    }

    /**
     * Turns both outcomes of a DataProvider callback into the single onComplete of the search
     * callback.
     */
    private fun convertCallback(callback: AppSearchView.DataCallback?): DataProvider.Callback {
        return object : DataProvider.Callback {
            override fun onSuccess() {
                complete()
            }

            override fun onError() {
                complete()
            }

            private fun complete() {
                callback?.onComplete()
            }
        }
    }

    //  update based on date and not forced
    fun update(callback: DataProvider.Callback?): Boolean {
        // Not forced, so at most one network fetch happens per calendar day, as decided by
        // fairsOutOfDate.
        return update(false, callback)

    }

    //  update based on force
    fun update(force: Boolean, callback: DataProvider.Callback?): Boolean {
        // With force true the && stops early, so fairsOutOfDate is not called and today's date is
        // not stored. With force false and data already fetched today, no request is made.
        // Listeners get "fairs_updated" so they can reload stored data, and the callback gets
        // success.
        if (!force && !fairsOutOfDate()) {
            Log.i("Fairs", "Fairs list NOT out of date")
            LocalBroadcastManager.getInstance(Companion.context!!).sendBroadcast(Intent("fairs_updated"))
            completeCallback(callback, true)
            return false
        } else {
            Log.i("Fairs", "Fairs list out of date")
            // Returning true means a fetch was started, not that it worked. The outcome arrives
            // only through the callback.
            loadFairsFromURL(callback, null)
            return true
        }
    }

    /**
     * JvmOverloads creates a Java overload without dataParsedCallback, so Java callers can skip
     * being told when employer parsing finishes.
     */
    @JvmOverloads
    fun pullFairs(fairsCallback: DataProvider.Callback?, dataParsedCallback: DataProvider.Callback? = null) {
        loadFairsFromURL(fairsCallback, dataParsedCallback)
    }

    //  clears both stored update dates, then forces an update to refresh
    fun forceUpdate() {
        // Blanking both stored dates makes the next date comparison see a mismatch, so later
        // non-forced updates fetch again.
        Companion.context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(FAIRS_LAST_UPDATED, "").apply()
        Companion.context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(FAIRS_DAILY_UPDATE, "").apply()
        update(true, null)
    }

    //  send request for each fair and access the json
    private fun loadFairsFromURL(fairsCallback: DataProvider.Callback?, dataParsedCallback: DataProvider.Callback?) {
        // The first config lookup gives the API for the fair list. Its result is cast to
        // ISURemoteConfigTypeAPI, and !! throws if the lookup returns null.
        RemoteConfigManager.getInstance(Companion.context!!).getConfig(Arrays.asList("fairs", "fairs.api"), object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(remoteConfigType: Any?, isDownloaded: Boolean) {
                val fairsAPI = remoteConfigType as ISURemoteConfigTypeAPI?
                val params: MutableMap<String, Any> = HashMap()
                // Sends no parameters. The response is expected to be a JSON object holding a
                // "fairs" array.
                fairsAPI!!.request(params, Companion.context, "careerfair", object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(s: String) {
                        try {

                            // A JSONException anywhere from here to the end of the loop skips to
                            // the catch, which reports failure. Fairs already written stay stored.
                            val strings = JSONObject(s)
                            val info = strings.getJSONArray("fairs")
                            // Both counters are reset before any employer request starts, so tasks
                            // left from an earlier run would count toward this run.
                            numOfFairs = 0
                            parseCounter = 0
                            // Deletes every fair, category and location, for all fairs. Companies
                            // and filter options stay until each fair's parse replaces them in
                            // updateRealmData.
                            clearFairs()

                            //  list of fair json/fairID
                            val unparsedFairs = ArrayList<Array<String>>()
                            val numFairs = info.length()
                            for (i in 0 until numFairs) {
                                val `object` = info.getJSONObject(i)

                                //  Exclude invisible fairs
                                if (`object`.has("isVisible") && !`object`.getBoolean("isVisible")) {
                                    continue
                                }

                                //  get data for each fair and create a Fair
                                val fair: Fair
                                // Counted before its employer request is sent. numOfFairs is the
                                // target that the finishing ParseDataAsync tasks must reach.
                                numOfFairs++
                                fair = Fair(`object`.getString("title"), `object`.getString("eventDate"), "" + `object`.getInt("id").toString(), `object`.optBoolean("isVisible", true))

                                // Sent once for every visible fair, so listeners can show progress
                                // while the list is being processed.
                                LocalBroadcastManager.getInstance(Companion.context!!).sendBroadcast(Intent("fairs_updating"))

                                // The second lookup finds the employers API. It is repeated for
                                // each fair, and fair is captured by the nested callbacks.
                                RemoteConfigManager.getInstance(Companion.context!!).getConfig(Arrays.asList("fairs", "employers.api"), object : RemoteConfigManager.RemoteConfigCallback {
                                    override fun onSuccess(remoteConfigType: Any?, isDownloaded: Boolean) {
                                        val employerAPI = remoteConfigType as ISURemoteConfigTypeAPI?
                                        val employerParams: MutableMap<String, Any> = HashMap()
                                        // The fair ID goes into the request parameters and is also
                                        // passed as the request tag.
                                        employerParams.put("fairID", fair.fairID!!)
                                        employerAPI!!.request(employerParams, Companion.context, fair.fairID, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                                            override fun onSuccess(s: String) {
                                                unparsedFairs.add(arrayOf(s, fair.fairID!!))
                                                // Each employer response gets its own background
                                                // task, so the fairs are parsed independently and
                                                // may finish in any order.
                                                ParseDataAsync(this@FairsDataProvider, s, fair.fairID,dataParsedCallback).execute()
                                            }

                                            // Errors from an employer request are reported through
                                            // the data-parsed callback. A fair whose request fails is never
                                            // parsed, so parseCounter stays below numOfFairs.
                                            override fun onError() {
                                                completeCallback(dataParsedCallback, false)
                                            }

                                            override fun onError(s: String) {
                                                completeCallback(dataParsedCallback, false)
                                            }
                                        })
                                    }

                                    // A failed employers-API lookup is reported through
                                    // fairsCallback, not dataParsedCallback.
                                    override fun onError() {
                                        completeCallback(fairsCallback, false)
                                    }
                                })

                                //  add fair to realm fairs table
                                val realm = Realm.getDefaultInstance()
                                // Each fair is written in its own short transaction on the calling
                                // thread. copyToRealmOrUpdate replaces any row that has the same
                                // primary key.
                                realm.beginTransaction()
                                realm.copyToRealmOrUpdate(fair)
                                realm.commitTransaction()
                                realm.close()
                                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
                            }

                            // Success here means only that the fair list was stored. Employer data
                            // is still being fetched and parsed, and its completion comes through
                            // dataParsedCallback.
                            completeCallback(fairsCallback, true)

                        } catch (e: JSONException) {
                            // A malformed list response is recorded to Crashlytics and reported to
                            // the caller as an error.
                            FirebaseCrashlytics.getInstance().recordException(e)
                            completeCallback(fairsCallback, false)
                        }

                    }

                    // Both error forms of the list request end in the same failure callback. The
                    // message in the String form is dropped.
                    override fun onError() {
                        completeCallback(fairsCallback, false)
                    }

                    override fun onError(s: String) {
                        completeCallback(fairsCallback, false)
                    }
                })
            }

            // If the list API cannot be found in remote config, nothing is requested or cleared.
            override fun onError() {
                completeCallback(fairsCallback, false)
            }
        })
    }

    /**
     * A null callback is allowed and simply ignored, so callers may pass null when they do not
     * need the result.
     */
    internal fun completeCallback(callback: DataProvider.Callback?, success: Boolean) {
        if (callback != null) {
            if (success) {
                callback.onSuccess()
            } else {
                callback.onError()
            }
        }
    }

    //  queries for given fair and adds them all to result
    //  close realm connection when done
    fun getCategoriesForFair(fairID: String?): RealmResults<FilterCategory> {
        // Gets all categories stored for the fair, then sorts them by title, so the screen shows
        // them alphabetically.
        val realm = Realm.getDefaultInstance()
        val categories = realm.where(FilterCategory::class.java).equalTo("fairID", fairID).findAll()
        //  order categories alphabetically
        val orderedCategories = categories.sort("title")
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")

        return orderedCategories
    }

    //  returns all filter options for a fair
    fun getFilterOptionsForFair(fairID: String?): RealmResults<FilterOption> {
        // Matches on fairID only, so options from every category of that fair are returned.
        val realm = Realm.getDefaultInstance()
        val filters = realm.where(FilterOption::class.java).equalTo("fairID", fairID).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return filters
    }

    //  returns all filter options for a category
    fun getOptionsForCategory(category: FilterCategory): RealmResults<FilterOption> {
        // An option belongs to a category when both its fairID and its category field match the
        // category's fairID and title. The results are sorted by title.
        val realm = Realm.getDefaultInstance()
        val options = realm.where(FilterOption::class.java)
                .equalTo("fairID", category.fairID)
                .equalTo("category", category.title)
                .findAll().sort("title")
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return options
    }

    //  get all locations for a fair
    fun getLocationsForFair(fairID: String?): RealmResults<FairLocation> {
        // Returns the floor plans built from the "assets" array of the fair's employer response.
        val realm = Realm.getDefaultInstance()
        val locations = realm.where(FairLocation::class.java).equalTo("fairID", fairID).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return locations
    }

    // returns all fairs in the Realm db
    val fairs: RealmResults<Fair>
        get() {
            val realm = Realm.getDefaultInstance()
            // Only fairs stored as visible are returned. Hidden fairs are already skipped during
            // the list parse.
            val fairs = realm.where(Fair::class.java).equalTo("visible", true).findAll()
            realm.close()
            FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            return fairs
        }

    //  queries db with given fair and returns all companies with that fair
    fun getAllCompaniesFromFair(fairID: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        val companies = realm.where(Company::class.java).equalTo("fairID", fairID).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return companies
    }

    //  queries db with given fair and floor. returns all companies with that it
    fun getAllCompaniesFromMap(fairID: String?, floor: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // The floor argument is compared with the company's building field, which parseData fills
        // from the first booth's floorplan.
        val companies = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("building", floor).findAll()

        return companies
    }

    //  return company that matches given name
    //  return null if none found
    fun getCompanyFromName(name: String?, fairID: String?): Company? {
        var company: Company? = null
        val realm = Realm.getDefaultInstance()
        // Both name and fairID must match. findFirst gives null when no company matches, and that
        // null is returned.
        company = realm.where(Company::class.java).equalTo("name", name).equalTo("fairID", fairID).findFirst()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return company
    }

    //  returns all checked companies with a given fair & floor
    fun getCheckedCompaniesForFairAndFloor(fairID: String?, floor: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // Combines the floor filter used on the map with the user's checked flag.
        val checkedCompanies = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("building", floor).equalTo("checked", true).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return checkedCompanies
    }

    //  returns favorited companies for a given fair
    fun getFavoritedCompaniesForFair(fairID: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // isFavorite is one of the user flags that transferCompanyEnabledState carries across
        // refreshes, so favorites survive a re-download.
        val favoritedCompanies = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("isFavorite", true).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return favoritedCompanies
    }

    //  returns all checked companies with a given fair
    fun getCheckedCompaniesForFair(fairID: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // Returns the fair's companies whose checked flag is true, a flag kept across refreshes by
        // transferCompanyEnabledState.
        val checkedCompanies = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("checked", true).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return checkedCompanies
    }

    //  returns all unchecked companies for a given fair
    fun getUncheckedCompaniesForFair(fairID: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // Matches checked equal to false, the opposite set to getCheckedCompaniesForFair.
        val uncheckedCompanies = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("checked", false).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return uncheckedCompanies

    }

    //  get the number of checked filteroptions for a given category
    fun getNumOfCheckedFilters(filterCategory: String?, fairID: String?): String {
        val realm = Realm.getDefaultInstance()
        val checkedOptions = realm.where(FilterOption::class.java)
                .equalTo("fairID", fairID)
                .equalTo("category", filterCategory)
                .equalTo("checked", true)
                .findAll()
        // The count is turned into a String for display. A category with no checked options gives
        // "0".
        val numChecked = "" + checkedOptions.size
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return numChecked
    }

    //  return all checked filteroptions for a given category
    fun getCheckedFiltersForCategory(filterCategory: String?, fairID: String?): RealmResults<FilterOption> {
        val realm = Realm.getDefaultInstance()
        // Uses the same query as getNumOfCheckedFilters but returns the matching options instead
        // of their count.
        val checkedFilters = realm.where(FilterOption::class.java)
                .equalTo("fairID", fairID)
                .equalTo("category", filterCategory)
                .equalTo("checked", true)
                .findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return checkedFilters
    }

    //  returns all checked filters for a given fair
    fun getCheckedFilters(fairID: String?): RealmResults<FilterOption> {
        val realm = Realm.getDefaultInstance()
        // Matches the fair's filter options whose isChecked field is true, across all categories
        // of that fair.
        val checkedFilters = realm.where(FilterOption::class.java).equalTo("fairID", fairID).equalTo("isChecked", true).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return checkedFilters
    }

    //  return all filtered companies for a given fair
    fun getFilteredCompaniesForFair(fairID: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // Returns the companies of the fair that carry the isFiltered flag.
        val filteredCompanies = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("isFiltered", true).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return filteredCompanies
    }

    //  set a given filter type to either checked or unchecked, given a primary key
    fun setFilterOptionChecked(primaryKey: String?, isChecked: Boolean) {
        // The lookup, the change and the write-back all run in one transaction. The !! throws a
        // NullPointerException when no option has the given key.
        val realm = Realm.getDefaultInstance()
        realm.isAutoRefresh = true
        realm.beginTransaction()
        val option = realm.where(FilterOption::class.java).equalTo("key", primaryKey).findFirst()
        option!!.isChecked = isChecked
        // The option found is already a managed object, so setting isChecked inside the
        // transaction is enough. This call writes it back by primary key.
        realm.copyToRealmOrUpdate(option)
        realm.commitTransaction()
        realm.close()

    }

    //  returns a list of company names for a given fair
    fun getNames(fairID: String?): List<String> {
        val realm = Realm.getDefaultInstance()
        val companies = realm.where(Company::class.java).equalTo("fairID", fairID).findAll()
        // The list starts with one element, the company count as text, and the loop overwrites
        // index 0 with the first name. For three companies A, B and C this gives ["3"], then
        // ["A"], then ["A","B"], then ["A","B","C"]. With no companies the result is ["0"].
        val result = mutableListOf(companies.size.toString())
        for (i in companies.indices) {
            val name = companies[i]!!.name!!
            if (i < result.size) result[i] = name else result.add(name)
        }
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return result
    }

    //  clear all fair data
    internal fun clearFairs() {
        // Company and FilterOption are not deleted here. They are replaced fair by fair inside
        // ParseDataAsync's transaction.
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.delete(FilterCategory::class.java)
        realm.delete(Fair::class.java)
        realm.delete(FairLocation::class.java)
        realm.commitTransaction()
        realm.close()
    }

    //  returns true if last_updated is out of date
    //  stores new value if true
    private fun shouldUpdateFairsData(fairsData: JSONObject): Boolean {
        // getString throws JSONException if last_updated is missing.
        val lastUpdated = fairsData.getString("last_updated")
        // Compares without regard to case. A missing stored value defaults to " ", so the first
        // call sees a change and stores the new value.
        val fairsModified = !lastUpdated.equals(Companion.context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getString(FAIRS_LAST_UPDATED, " "), ignoreCase = true)
        if (fairsModified) {
            Companion.context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(FAIRS_LAST_UPDATED, lastUpdated).apply()
        }
        return fairsModified
    }

    //  returns true if fair list has not been updated today
    //  stores new value if today is different
    fun fairsOutOfDate(): Boolean {
        // Formatted with Locale.US, so the stored string does not depend on the device's language.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // A missing key defaults to " ", which never equals a formatted date, so the first run on
        // a device counts as out of date.
        val fairsModified = currentDate != Companion.context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getString(FAIRS_DAILY_UPDATE, " ")
        if (fairsModified) {
            // Stores today's date at once, so a second call on the same day returns false even if
            // the fetch that followed failed.
            Companion.context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit().putString(FAIRS_DAILY_UPDATE, currentDate).apply()
        }
        return fairsModified
    }

    //  returns company closest to press point
    //  returns null if no company is within a distance of 100
    fun findNearestEmployer(
            pointF: PointF, fairID: String?, floor: String?,
            height: Double, width: Double
    ): Company? {
        // A placeholder that is returned only if some company beats the starting distance.
        var smallestEmp = Company()
        // Only companies strictly closer than this starting value can be chosen.
        var smallestDis = 100f
        val companies = getAllCompaniesFromMap(fairID, floor)

        // Each company's stored x and y are percentages of the map. Scaling them by width and
        // height puts them in the same space as pointF before distances are measured.
        for (i in companies.indices) {
            val compA = companies[i]
            val xPercent = compA.x
            val yPercent = compA.y
            // For example, x=30 and y=40 on a map 200 wide and 100 high give the point (60,40). A
            // press at (50,50) is then sqrt(100+100), about 14.1, away.
            val temp = PointF((xPercent / 100.0 * width).toFloat(), (yPercent / 100.0 * height).toFloat())
            val distance = sqrt((temp.x - pointF.x) * (temp.x - pointF.x) + (temp.y - pointF.y) * (temp.y - pointF.y)).toFloat()
            // Strict less-than means that when two companies are equally close, the earlier one in
            // the query order is kept.
            if (distance < smallestDis) {
                smallestEmp = compA
                smallestDis = distance
            }
        }


        // If no company came closer than 100, smallestDis is still 100 and null is returned.
        if (smallestDis < 100) {
            return smallestEmp
        }
        return null
    }

    //  returns a list of companies for a given booth
    fun getCompaniesForBooth(fairID: String?, location: String?, booth: String?): RealmResults<Company> {
        val realm = Realm.getDefaultInstance()
        // A booth is identified by fair, booth ID and building together, so several companies
        // sharing a booth are all returned.
        val data = realm.where(Company::class.java).equalTo("fairID", fairID).equalTo("boothID", booth).equalTo("building", location).findAll()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        return data
    }

    //  parses the data of a fair in the background and stores it in the db
    class ParseDataAsync : AsyncTask<Void, Void, Void> {
        /**
         * Set only by the first constructor. The parse path reads s and id instead.
         */
        private var unparsedFairs: ArrayList<Array<String>>? = null
        private var s: String? = null
        private var id: String? = null
        /**
         * Gets a fresh list when the task starts, and each parsed asset's FairLocation is added to
         * it alongside the Realm write.
         */
        var fairLocs: ArrayList<FairLocation>? = null
        private val provider: FairsDataProvider
        private var dataParsedCallback: DataProvider.Callback? = null

        /**
         * This constructor leaves s and id null, and those are the values doInBackground passes to
         * parseData.
         */
        constructor(provider: FairsDataProvider, unparsedFairs: ArrayList<Array<String>>, dataParsedCallback: DataProvider.Callback?){
            this.provider = provider
            this.unparsedFairs = unparsedFairs
            this.dataParsedCallback = dataParsedCallback
        }

        /**
         * This is the constructor used by loadFairsFromURL. It supplies the raw employer JSON and
         * the fair ID it belongs to.
         */
        constructor(provider: FairsDataProvider, s: String?, id: String?, dataParsedCallback: DataProvider.Callback?) {
            this.provider = provider
            this.s = s
            this.id = id
            this.dataParsedCallback = dataParsedCallback
        }

        /**
         * Runs on AsyncTask's worker thread, so the parsing and Realm writes stay off the main
         * thread.
         */
        override fun doInBackground(vararg params: Void): Void? {
            fairLocs = ArrayList<FairLocation>()
            parseData(s, id)
            return null
        }

        /**
         * Runs on the main thread, so parseCounter is only changed there. It runs after parseData
         * returns even when a JSONException was caught, so a failed parse still counts toward
         * numOfFairs.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            provider.parseCounter++
            if (dataParsedCallback != null && provider.parseCounter == provider.numOfFairs) {
                this.dataParsedCallback!!.onSuccess()
            }

        }



        //  parse company data and add to db
        private fun parseData(json: String?, fairID: String?) {

            var realm: Realm? = null
            try {
                // parse the Employer list
                //  update realm database
                val startTime = SystemClock.uptimeMillis()
                // Each task opens its own Realm instance, because instances are tied to a thread
                // and this code runs on the worker thread.
                realm = Realm.getDefaultInstance()
                // The transaction runs on this task's thread, so the fair is stored before
                // onPostExecute counts it and the data-parsed callback can fire.
                realm!!.executeTransaction { realm ->
                    val parsedModels = ArrayList<RealmModel>()
                    try {
                        // Shadows the json parameter. Later code in this block refers to the
                        // parsed object.
                        val json = JSONObject(json)

                        val assets = json.getJSONArray("assets")
                        val employers = json.getJSONArray("employers")

                        val numOfFiles = assets.length()
                        // Each asset becomes a FairLocation written right away. If a later
                        // JSONException occurs, these rows stay, but updateRealmData does not run.
                        for (i in 0 until numOfFiles) {
                            val currFileJson = assets[i] as JSONObject
                            val FairLoc = FairLocation(currFileJson.getString("title"), currFileJson.getString("imageUrl"), fairID!!)
                            fairLocs!!.add(FairLoc)
                            realm.copyToRealmOrUpdate(FairLoc)

                        }
                        val numEmployers = employers.length()
                        for (i in 0 until numEmployers) {   //  get new data and put it into new employer object
                            val company = Company()
                            val employer = employers[i] as JSONObject
                            val booths = employer.getJSONArray("booths")
                            // Only the first booth is used. An employer with no booths keeps
                            // coordinates, booth and building unset, so it gets no Location filter
                            // and does not match floor queries.
                            if (booths.length() >= 1) {
                                val booth = booths.getJSONObject(0)
                                company.x = booth.getDouble("x_coord")
                                company.y = booth.getDouble("y_coord")
                                company.boothID = booth.getInt("id").toString()
                                company.setBoothTitle(booth.getString("title"))
                                company.building = booth.getString("floorplan")
                            }
                            // Any of these required fields missing throws JSONException, which
                            // ends parsing for the whole fair, not just this employer.
                            company.name = employer.getString("title")
                            company.key = employer.getString("id")
                            company.summary = employer.getString("overview")
                            company.website = employer.getString("website")
                            company.fairID = fairID

                            //  get all of the employers filters and add them
                            val list = RealmList<FilterOption>()
                            var companyFiltersJSON: JSONObject? = null
                            var iterator: Iterator<*>? = null
                            // A missing or malformed filterOptions object is recorded and leaves
                            // the iterator null. The employer is still stored, with at most its
                            // Location filter.
                            try {
                                companyFiltersJSON = employer.getJSONObject("filterOptions")
                                iterator = companyFiltersJSON!!.keys()
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                            // Every company with a building gets a "Location" category and option,
                            // so the map location can be used as a filter alongside the
                            // server-defined ones.
                            if (company.building != null) {
                                val category = FilterCategory("Location", fairID!!)
                                val building = FilterOption(company.building!!, "Location", fairID)
                                // The checked state is read from the old row before
                                // updateRealmData deletes it in this same transaction. Doing it
                                // after the delete would lose the user's choices.
                                val f12 = transferFilterState(building, realm)
                                list.add(f12)
                                parsedModels.add(f12)
                                parsedModels.add(category)
                            }
                            while (iterator != null && iterator.hasNext()) {
                                val key = iterator.next() as String
                                val title = (companyFiltersJSON!!.get(key) as JSONObject).getString("title")
                                val types = companyFiltersJSON!!.get(key) as JSONObject

                                // Each filter entry's "options" may be a single string or an array
                                // of strings, and both become one FilterOption per value.
                                if (types.get("options") !is JSONArray) {
                                    val filterOption = (companyFiltersJSON!!.get(key) as JSONObject).getString("options")
                                    val f = FilterOption(filterOption, title, fairID!!)
                                    // Options whose title is blank after trimming spaces and
                                    // control characters are skipped.
                                    if (f.title!!.trim { it <= ' ' }.length > 0) {
                                        val f1 = transferFilterState(f, realm)
                                        list.add(f1)
                                        parsedModels.add(f1)
                                    }
                                } else {
                                    val filterOptions = (companyFiltersJSON!!.get(key) as JSONObject).getJSONArray("options")
                                    for (j in 0 until filterOptions.length()) {
                                        val filterOption = filterOptions.get(j) as String
                                        val f = FilterOption(filterOption, title, fairID!!)
                                        if (f.title!!.trim { it <= ' ' }.length > 0) {
                                            val f1 = transferFilterState(f, realm)
                                            list.add(f1)
                                            parsedModels.add(f1)
                                        }
                                    }
                                }
                                // The category is added even when all its options were skipped as
                                // blank.
                                parsedModels.add(FilterCategory(title, fairID!!))
                            }
                            company.filterOptions = list
                            // Carries over the filtered, favorite and checked flags from the
                            // stored copy with the same key, before that copy is deleted.
                            parsedModels.add(transferCompanyEnabledState(company, realm))
                        }
                        // The delete and insert happen inside the same transaction, so
                        // readers see either the old data for this fair or the new data, never a
                        // mix.
                        updateRealmData(parsedModels, fairID, realm)
                    } catch (e: JSONException) {
                        // A JSON error is caught inside the transaction block, so the transaction
                        // still commits whatever was written before the error.
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                        FirebaseCrashlytics.getInstance().recordException(e)
                        if (dataParsedCallback != null) {
                            dataParsedCallback!!.onError()
                        }
                    }
                }
            } finally {
                // Closes the task's Realm instance on success and on exception.
                realm?.close()
            }
        }

        //  deletes the previous (if any) copies of associatedEmployers and their filteroptions
        //  adds given company data to the db
        private fun updateRealmData(data: ArrayList<RealmModel>?, fairID: String?, realm: Realm) {
            val startTime = SystemClock.uptimeMillis()
            // Removes every company and filter option for this fair, including employers missing
            // from the new response. The copy below then inserts the parsed set.
            val emp = realm.where(Company::class.java).equalTo("fairID", fairID).findAll()
            emp.deleteAllFromRealm()
            val filt = realm.where(FilterOption::class.java).equalTo("fairID", fairID).findAll()
            filt.deleteAllFromRealm()
            // copyToRealmOrUpdate works by primary key, so categories or options repeated across
            // employers with the same key end up as a single row.
            realm.copyToRealmOrUpdate(data!!)
        }

        //  copies the stored checked state (if any) onto the given filter
        private fun transferFilterState(filterToCopyTo: FilterOption, realm: Realm): FilterOption {
            // Matched on primary key only. A new option with no stored match keeps whatever
            // checked value it was built with.
            val filterOption = realm.where(FilterOption::class.java)
                    .equalTo("key", filterToCopyTo.key)
                    .findFirst()
            if (filterOption != null) {
                filterToCopyTo.isChecked = filterOption.isChecked
            }
            return filterToCopyTo
        }

        //  same as the method above but for companies
        private fun transferCompanyEnabledState(companyToCopyTo: Company, realm: Realm): Company {
            // Matched by the employer's id, which parseData stores as the company key.
            val company = realm.where(Company::class.java)
                    .equalTo("key", companyToCopyTo.key)
                    .findFirst()
            if (company != null) {
                companyToCopyTo.isFiltered = company.isFiltered
                companyToCopyTo.isFavorite = company.isFavorite
                companyToCopyTo.checked = company.checked
            }
            return companyToCopyTo
        }
    }

    // Overridden Abstract Methods

    override fun setUpdated() {}

    /**
     * Searches every stored company across all fairs. copyFromRealm detaches them, so the results
     * can be used after this method ends.
     */
    override fun search(query: String?, callback: SearchCallback<Company>?, context: Context?) {
        val realm = Realm.getDefaultInstance()
        val searcher = ObjectSearcher<Company>(query)
        val companies = realm.copyFromRealm(realm.where(Company::class.java).findAll())
        searcher.add(companies)
        // Keeps up to five companies whose similarity passes SEARCH_THRESHOLD.
        val topResults = searcher.getMostSimilarObjects(5, SEARCH_THRESHOLD)

        // The !! throws if no callback is given. Results are delivered on the calling thread.
        callback!!.onResult(topResults)
    }

    /**
     * As an inner class it reaches the enclosing provider's update and convertCallback directly.
     */
    inner class LoadSearchDataAsync : AsyncTask<AppSearchView.DataCallback?, Void, Void>() {

        override fun doInBackground(vararg params: AppSearchView.DataCallback?): Void? {
            // Uses only the first callback passed to execute, and may receive null.
            val callback = params[0]
            // Uses the date-gated update, so a second run on the same day broadcasts and reports
            // completion without fetching.
            update(convertCallback(callback))
            return null
        }

    }
}
