package edu.iastate.MyState.application.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.util.VolleyUtil

import io.realm.Realm
import io.realm.RealmModel

import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * A class which provides data on some topic (planetariums data, research data, etc).
 *
 *
 * Instances of this class are responsible for checking the age of their data.  The data can be
 * searched against through loadSearchData.
 * @param <R> The class which all of the instances in this DataProvider's realm data will return a
 * member of when asked. The R instances must implement the SearchResult interface.
 */
abstract class DataProvider<R : SearchResult?> {
    var testResponse: String? = null

    private var dpTag: String? = null
    /**
     * returns the context with which this data provider was constructed.  This may be null.
     * @return
     */
    var ctx: Context? = null
        private set
    /**
     * A callback subclass that takes a JSONObject on success instead of a void.
     */
    interface JSONObjectCallback {
        fun onSuccess(response: JSONObject?)
        fun onError()
    }

    /**
     * A callback subclass that takes a string on success instead of a void.
     */
    interface StringCallback {
        fun onSuccess(response: String?)
        fun onError()
    }

    /**
     * A callback reporting success or failure without a result.
     */
    interface Callback {
        fun onSuccess()
        fun onError()
    }

    /**
     * A callback for passing a generic List back to the calling class.
     */
    interface SearchCallback<Result> {
        fun onResult(result: List<out Result>)
    }

    constructor() {
        ctx = null
    }

    constructor(context: Context, tag: String?) {
        this.ctx = context
        // The preferences object is shared across every DataProvider and only the first
        // constructor call with a context sets it; providers built with the no-arg constructor
        // rely on one having been created earlier, or the later sharedPrefs!! calls throw.
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
        dpTag = tag
    }

    val today: String
        get() {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            return dateFormat.format(Date())
        }

    /**
     * Searches this DataProvider's data.
     * @param callback a callback containing the instances of the Realm class that contain the matches
     * for the given search term.
     * @param query The term by which results will be filtered.
     */
    abstract fun search(query: String?, callback: SearchCallback<R>?, context: Context?)

    /**
     * Pushes into the AppSearchView the search results of the search for query.
     * @param query The term by which results will be filtered
     * @param searchView The AppSearchView to add search results to
     * @param name The name of the AppSearchFragment that data will be read from.
     */
    fun search(query: String?, searchView: AppSearchView, name: String?) {
        search(query, object : SearchCallback<R> {
            override fun onResult(result: List<out R>) {
                // The unchecked cast relies on R being a SearchResult; name must be non-null or
                // this throws inside the callback.
                searchView.addResults(result as List<SearchResult>, name!!)
            }
        }, searchView.context)
    }


    /**
     * Checks the age of this DataProvider's data
     * @return true if the DataProvider's data is out of date, false otherwise.
     */
    abstract fun isOutOfDate(): Boolean

    /**
     * Call this to tell the DataProvider to update its "last updated" information
     * manually. Only call if you have a good reason to believe that the data has, in fact, updated.
     */
    abstract fun setUpdated()

    /**
     * Check Realm to see if Realm data has been downloaded, and check the current time against a value
     * stored in SharedPreferences to see if it is expired.
     * @param realmClass the Realm classes that must be downloaded in order for data to be valid
     * @return
     */
    fun isDataValid(requestTag: String?, vararg realmClass: Class<out RealmModel>): Boolean {
        var requestTag = requestTag
        if (requestTag.isNullOrEmpty()) {
            requestTag = DEFAULT_REQUEST_TAG
        }
        var debugString = ""
        for (rClass in realmClass) {
            debugString += "${rClass.name}, "
        }
        // Realm is checked first so an unexpired date alone never makes data valid if the tables
        // were emptied.
        if (haveRealmData(*realmClass)) {
            val invalidOn = invalidOn(requestTag)
            // A stored 0 (from invalidateData) or -1 (never set) both fail the "> 0" test, so data
            // counts as valid only when an expiry was explicitly saved and has not yet passed.
            if (invalidOn > 0 && System.currentTimeMillis() < invalidOn) {
                Log.i("DPDI", "isDataValid for $requestTag and $debugString: true")
                return true
            }
        }
        Log.i("DPDI", "isDataValid for $requestTag and $debugString: false")
        return false
    }

    fun setInvalidationDate(requestTag: String?, time: Long) {
        var requestTag = requestTag
        if (requestTag.isNullOrEmpty()) {
            requestTag = DEFAULT_REQUEST_TAG
        }
        // The stored key is the provider tag followed by the request tag, so two providers can use
        // the same request tag without clashing; a null dpTag becomes the text "null" in the key.
        sharedPrefs!!.edit().putLong(dpTag+requestTag, time).apply()
    }

    /**
     * Sets the invalidation date for the given request tag.
     * @param daysInFuture the number of days ahead of currently which the data is to be valid
     */
    fun setInvalidationDate(requestTag: String?, daysInFuture: Int) {
        setInvalidationDate(requestTag, getFutureCalendar(daysInFuture).timeInMillis)
    }

    /**
     * Tells the DataProvider that its data for requestTag is no longer valid.
     */
    fun invalidateData(requestTag: String?) {
        var requestTag = requestTag
        if (requestTag.isNullOrEmpty()) {
            requestTag = DEFAULT_REQUEST_TAG
        }
        sharedPrefs!!.edit().putLong(dpTag+requestTag, 0).apply()
    }

    /**
     * returns the time at which data for a given request tag will be invalid, or -1 if none has
     * been set.
     * @param requestTag the request tag that data is being queried for
     * @return
     */
    fun invalidOn(requestTag: String?): Long {
        // Unlike the setters, this does not map a null or empty tag to the default, so callers
        // wanting the default entry must pass it themselves.
        return sharedPrefs!!.getLong(dpTag+requestTag, -1)
    }

    /**
     * Returns true if Realm currently holds data for the given RealmObject.
     * @param realmClass
     * @return
     */
    fun haveRealmData(vararg realmClass: Class<out RealmModel>): Boolean {
        val realmInstance = Realm.getDefaultInstance()
        var allFound = true
        for (rClass in realmClass) {
            if (allFound) {
                allFound = haveRealmData(realmInstance, rClass)
            }
        }
        realmInstance.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        // Checking stops at the first empty class, but the Realm instance is still closed. Passing
        // no classes returns false, so an empty call never reports data as present.
        return realmClass.isNotEmpty() && allFound
    }

    /**
     * Loads data prepared for searching against into an initialized RealmList.
     * @param realm
     * @param callback a method which is called when data has been successfully loaded
     */
    abstract fun loadSearchData(ctx: Context?, realm: Realm?, callback: AppSearchView.DataCallback?)
    fun writeToFile(fileName: String, data: String, context: Context) {
        try {
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))
            outputStreamWriter.write(data)
            // The writer is closed only when writing succeeds; an IOException is logged and
            // swallowed, so callers get no failure signal.
            outputStreamWriter.close()
        } catch (e: IOException) {
            Log.e("Exception", "File write failed: $e")
        }

    }

    fun writeToFile(data: String, context: Context) {
        writeToFile("config.txt", data, context)
    }

    fun haveRealmData(realm: Realm, realmClass: Class<out RealmModel>): Boolean {
        val haveData = realm.where(realmClass).findAll().isNotEmpty()
        Log.i("DPDI", "haveRealmData for $realmClass: $haveData")
        return haveData
    }

    /**
     * Creates a Calendar instance stored at the first moment numDays away from the current Calendar
     * instance
     * @param numDays
     * @return
     */
    fun getFutureCalendar(numDays: Int): Calendar {
        val c = Calendar.getInstance()
        // Time is truncated to local midnight before adding days, so getFutureCalendar(1) at 23:59
        // expires one minute later, at the next midnight, not 24 hours on.
        c.set(Calendar.MILLISECOND, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.HOUR_OF_DAY, 0)
        // Adding to DAY_OF_YEAR rolls over into the next year, so 3 days from Dec 30 gives Jan 2.
        c.add(Calendar.DAY_OF_YEAR, numDays)
        return c
    }

    fun getFutureCalendarMins(numMins: Int): Calendar {
        val c = Calendar.getInstance() // Now
        c.add(Calendar.MINUTE, numMins)
        return c
    }

    /**
     * Cancels all given requestTags for this class.
     * @param tags
     */
    fun cancelRequests(context: Context?, vararg tags: String) {
        val requestQueue = VolleyUtil.getInstance()
        for (tag in tags) {
            requestQueue?.cancelPendingRequests(tag, context)
        }
    }

    companion object {
        /**
         * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day.
         */
        private const val DEFAULT_TIME_INTERVAL = 1000 * 60 * 60 * 24.toLong()
        private const val DEFAULT_REQUEST_TAG = "default"
        @JvmField
		var SEARCH_THRESHOLD = 0.15
        private var sharedPrefs: SharedPreferences? = null
    }
}
