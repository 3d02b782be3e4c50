/*
 * Downloads campus events and event categories from API endpoints that the remote config manager
 * resolves, stores them in Realm, and reports them through EventsCallback. When a request fails or
 * the stored copy is still valid, it reads the stored Realm data instead. loadData is the entry
 * point: it cancels pending tagged requests, clears both received flags, and requests events; the
 * categories request starts only once the events step signals through LoadSearchEventsCallback.
 * The two received flags are shared across these asynchronous paths, and whichever of events or
 * categories is delivered second also fires bothReceived. A separate path fetches featured events
 * into a FeaturedModel, and the companion keeps one shared instance.
 */
package edu.iastate.MyState.modules.events.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.models.Events
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.tools.ObjectSearcher
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import org.json.JSONArray
import org.json.JSONException

class EventsDataProvider
/**
 * The constructor is private, so instances come from getInstance; the init block also stores each
 * new instance as the companion's shared provider.
 */
private constructor(private val thisContext: Context) : DataProvider<Event>(thisContext, "events") {

    // Each flag is reset by loadData and set to true only when its data has been delivered. The
    // path that finishes second sees the other flag already set and calls bothReceived.
    private var receivedCategories = false
    private var receivedEvents = false

    // Resolves API endpoints by key path, for example events then events.api, and returns a
    // request object to onSuccess.
    val remoteConfigManager : RemoteConfigManager =
        RemoteConfigManager.getInstance(thisContext)
    var channelIDs : ArrayList<Int> = arrayListOf()

    // eventsFailure covers failures on both the events path and the categories path, so a single
    // load can report it twice.
    interface EventsCallback {
        fun eventsReceived(events: RealmResults<Event>?)
        fun categoriesReceived(categories: RealmResults<EventCategory>)
        fun bothReceived(events:RealmResults<Event>, categories:RealmResults<EventCategory>)
        fun eventsFailure()
    }

    init {
        dataProvider = this
    }

    interface LoadSearchEventsCallback {
        fun onEvents()
    }

    // Realm narrows the candidates to events whose mTitle contains the query, and ObjectSearcher
    // then ranks them with a count of 5 and SEARCH_THRESHOLD. The result is computed even when
    // callback is null, but it is then discarded.
    override fun  search(query: String?, callback: SearchCallback<Event>?, context: Context?) {
        val searcher = ObjectSearcher<Event>(query)
        val results =
            Realm.getDefaultInstance().where(Event::class.java).contains("mTitle", query).findAll()
        searcher.add(results)

        if (callback != null) {
            callback.onResult(searcher.getMostSimilarObjects(5, SEARCH_THRESHOLD))
        }
    }

    // commit writes synchronously, so isOutOfDate returns false right after this call. The
    // preferences file name must match the one isOutOfDate reads.
    override fun setUpdated() {
        val sharedPreferences = thisContext.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        sharedPreferences.edit().putString(EVENTS_DAILY_UPDATE, today).commit()
    }

    override fun loadSearchData(
        context: Context?,
        realm: Realm?,
        callback: AppSearchView.DataCallback?
    ) {
        // Always forces a network reload and passes no EventsCallback, so the search view hears
        // only onComplete. The !! operators throw if context or realm is null.
        loadData(context!!, realm!!, null, true, callback)
    }

    // The query runs on the default Realm instance. With managed true the live RealmResults is
    // returned; otherwise the passed realm detaches copies. Callers that cast the result to
    // RealmResults must pass true.
    @SuppressLint("ApplySharedPref")
    fun getEvents(realm: Realm, managed: Boolean): List<Event> {
        val results = Realm.getDefaultInstance().where(Event::class.java).findAll()
        return if (managed) results else realm.copyFromRealm(results)
    }

    fun getCategories(realm:Realm, managed:Boolean) :List<EventCategory> {
        val results = Realm.getDefaultInstance().where(EventCategory::class.java).findAll();
        return if (managed) results else realm.copyFromRealm(results)
    }

    // Narrows the live event results to those whose mCategoryID equals id. The cast holds only
    // because managed is true.
    fun getEventsForCategory(id: String?, realm: Realm): RealmResults<Event> {
        return (getEvents(realm, true) as RealmResults<Event>).where().equalTo("mCategoryID", id).findAll()
    }

    private inner class Params (var context: Context, var realm: Realm, var dataCallback:  AppSearchView.DataCallback)

    // Runs loadData with force set to true on the AsyncTask background thread, using only the
    // first Params.
    private inner class LoadSearchDataAsync : AsyncTask<Params, Void, Void>() {
        override fun doInBackground(vararg params: Params?): Void? {
            val param = params.get(0)
            loadData(param!!.context, param.realm, null, true, param.dataCallback);
            return null
        }
    }

    // Cancelling both tags and clearing both flags before requesting keeps results or flags from
    // an earlier load out of this one. dataCallback is passed only to the categories step, so the
    // search view's onComplete arrives when categories finish.
    @SuppressLint("ApplySharedPref")
    fun loadData(context: Context, realm: Realm, callback: EventsCallback?, force: Boolean, dataCallback: AppSearchView.DataCallback?) {
        cancelRequests(context, VOLLEY_EVENTS_TAG, VOLLEY_EVENTS_CATEGORY_TAG)

        receivedEvents = false
        receivedCategories = false

        requestEvents(context, realm, callback, force, object : LoadSearchEventsCallback {
            override fun onEvents() {
                requestCategories(context, realm, callback, force, dataCallback)
            }
        })
    }

    // Each outcome, whether cached, fetched, or failed, calls onEvents exactly once before the
    // events themselves are handled. As a result, the categories request runs alongside the events
    // parsing and the Realm transaction rather than after them.
    @SuppressLint("ApplySharedPref")
    private fun requestEvents(context: Context, realm: Realm, callback: EventsCallback?, force: Boolean, eventsCallback : LoadSearchEventsCallback?) {
        // A valid cache that is not being forced skips the network and reads Realm without the
        // cached-data toast.
        if (!force && isDataValid(VOLLEY_EVENTS_TAG, Event::class.java)) {

            eventsCallback?.onEvents()
            tryEventsCache(context, callback, realm, false, null)
            return
        }

        remoteConfigManager.getConfig(listOf("events", "events.api") ,object  :
            RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {

                val config = o as ISURemoteConfigTypeAPI

                val parameterMap = hashMapOf<String, Any>()

                parameterMap["weeks"] = "-1"

                config.request(
                    parameterMap,
                    context,
                    VOLLEY_EVENTS_TAG,
                    object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

                        override fun onError() {
                            eventsCallback?.onEvents()
                            tryEventsCache(context, callback, realm, true, null)
                        }

                        override fun onError(body: String) {
                            eventsCallback?.onEvents()
                            tryEventsCache(context, callback, realm, true, null)
                        }

                        // onEvents runs before createEvents, so categories may be delivered before
                        // the events transaction commits.
                        override fun onSuccess(body: String) {
                            eventsCallback?.onEvents()
                            createEvents(context, body, callback, realm, null)
                        }
                    })
            }

            override fun onError() {
                eventsCallback?.onEvents()
                tryEventsCache(context, callback, realm, true, null)
            }
        })
    }

    // dataCallback completes first, whatever the cache holds. If the cache is empty, the method
    // calls eventsFailure and leaves receivedEvents false, so later categories never trigger
    // bothReceived. show is true only on fallback after a failed fetch or parse.
    fun tryEventsCache(
        context: Context,
        callback: EventsCallback?,
        realm: Realm,
        show: Boolean,
        dataCallback: AppSearchView.DataCallback?
    ) {
        if (dataCallback != null) {
            dataCallback.onComplete();
        }

        val results = getEvents(realm, true) as RealmResults<Event>

        if (results.isEmpty()) {
            if (callback != null) {
                callback.eventsFailure()
            }

            return
        }

        // The toast appears only when stored data stands in for a fetch that failed.
        if (show) {
            Toast.makeText(context, "Displaying cached data; this information is not guaranteed to be correct!", Toast.LENGTH_SHORT).show()
        }

        receivedEvents = true

        if (callback != null) {
            callback.eventsReceived(results)

            if (receivedCategories) {
                callback.bothReceived(results, getCategories(realm, true) as RealmResults<EventCategory>)
            }
        }
    }

    // Returns the single Events holder with id 0, which createEventsObject(0) creates; the result
    // is null until that object exists.
    fun getEvents() : Events? {
        return Realm.getDefaultInstance().where(Events::class.java).equalTo("id", 0).findFirst();
    }

    // Does nothing when the holder with id 0 is absent.
    fun updateEvents(result: RealmList<Event>) {
        val events = getEvents()

        if (events != null) {
            events!!.setEvents(result, Realm.getDefaultInstance())
        }
    }

    // Changes each event in place: it sets the link from the event's ID, fills in the start date,
    // and removes bracketed text from the description. The !! throws if an event has a null
    // description.
    internal fun setEventLinksDescriptionAndTimes(eventList : List<Event>) {
        for ( i in eventList.indices) {

            eventList[i].mLink = "http://www.event.campus.example/event/" + eventList[i].getID()
            eventList[i].populateStartDate()

            // strip bracketed segments like [ ... ] from the description
            var mDescription = eventList[i].mDescription

            // Each pass finds the first "[" and its first following "]" and removes every
            // occurrence of that exact segment. For "Talk [Room 2] today [x]", the first pass
            // removes "[Room 2]" and the second removes "[x]", leaving "Talk  today ".
            while(mDescription!!.contains("[")) {
                val index_start = mDescription.indexOf("[")
                val index_end = mDescription.indexOf("]", index_start) + 1
                // When no "]" follows, indexOf returns -1, so index_end is 0. The loop stops
                // there, and "a [b" stays unchanged rather than looping forever.
                if (index_end == 0) {
                    break
                }
                val substring = mDescription.substring(index_start,index_end)
                mDescription = mDescription.replace(substring, "")
            }

            eventList[i].mDescription = mDescription
        }
    }

    // Before parsing, this makes sure the Events holder with id 0 exists, creating it
    // asynchronously if needed.
    fun createEvents(context: Context, data: String, callback: EventsCallback?, realm: Realm, dataCallback: AppSearchView.DataCallback?) {
        createEventsObject(0);
        val gson = Gson()

        // Gson throws on malformed JSON here. A body that cannot be parsed falls back to the
        // cache.
        val eventList : List<Event> = try {
            gson.fromJson(data, Array<Event>::class.java).asList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            tryEventsCache(context, callback, realm, true, dataCallback)
            return
        }

        setEventLinksDescriptionAndTimes(eventList)

        // Deleting every Event before the upsert makes the response the complete set, so events
        // missing from it disappear. The invalidation date is set inside the same transaction.
        Realm.getDefaultInstance().executeTransactionAsync(
            Realm.Transaction {
                it.delete(Event::class.java)

                it.copyToRealmOrUpdate(eventList)
                setInvalidationDate(VOLLEY_EVENTS_TAG, 1)
            }
        ,
            Realm.Transaction.OnSuccess {
                receivedEvents = true

                val results = getEvents(realm, true) as RealmResults<Event>

                if (callback != null) {
                    callback.eventsReceived(results)
                    if (receivedCategories) {
                        val categories = getCategories(realm, true) as RealmResults<EventCategory>
                        callback.bothReceived(results, categories)
                    }
                }


                if (dataCallback != null) {
                    dataCallback.onComplete()
                }
            },
            Realm.Transaction.OnError {
                tryEventsCache(context, callback, realm, true, dataCallback);
                Log.e("Events", "Failed to create new events", it);
            }
        )
    }

    // Mirrors requestEvents for categories, except that every branch completes dataCallback first.
    // It has no chained step after it.
    @SuppressLint("ApplySharedPref")
    private fun requestCategories(context: Context, realm: Realm, callback: EventsCallback?, force: Boolean, dataCallback: AppSearchView.DataCallback?) {
        if (!force && isDataValid(VOLLEY_EVENTS_CATEGORY_TAG, EventCategory::class.java)) {

            if (dataCallback != null) {
                dataCallback.onComplete();
            }

            tryCategoriesCache(callback, realm)

            return
        }

        val configKeys = listOf("events", "categories.api")

        remoteConfigManager.getConfig(configKeys, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {

                val remoteConfig = o as ISURemoteConfigTypeAPI

                val paramsMap = hashMapOf<String, Any>()

                paramsMap["categories"] = "-1"

                remoteConfig.request(paramsMap, context, VOLLEY_EVENTS_CATEGORY_TAG, object :
                    ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                    override fun onSuccess(response: String) {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }

                        createEventCategories(response, callback, realm)
                    }

                    override fun onError() {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }

                        tryCategoriesCache(callback, realm)
                    }

                    override fun onError(body: String) {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }

                        tryCategoriesCache(callback, realm)
                    }
                })
            }

            override fun onError() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }

                tryCategoriesCache(callback, realm)
            }
        })
    }

    // With a null callback it returns before setting receivedCategories. In that case a later
    // events delivery does not see categories as received.
    fun tryCategoriesCache(callback: EventsCallback?, realm: Realm) {
        if (callback == null) {
            return
        }

        val categoryResults = getCategories(realm, true) as RealmResults<EventCategory>
        // An empty category cache is reported through the same eventsFailure used for events.
        if (categoryResults.isEmpty()) {
            callback.eventsFailure()
            return
        }

        receivedCategories = true
        callback.categoriesReceived(categoryResults)

        if (receivedEvents) {
            callback.bothReceived(getEvents(realm, true) as RealmResults<Event>, categoryResults)
        }
    }

    // Unlike events, malformed category JSON reports eventsFailure directly without reading the
    // cache.
    internal fun createEventCategories(data: String, callback: EventsCallback?, realm: Realm) {
        val json = try {
            JSONArray(data)
        } catch (e: JSONException) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            if (callback != null) {
                callback.eventsFailure()
            }

            return;
        }

        // The upsert does not delete anything first, so categories missing from a response remain
        // stored. A failed write is only logged, and the callback is not notified.
        Realm.getDefaultInstance().executeTransactionAsync(
            Realm.Transaction {
                val result = createEventCategoryList(json)
                it.copyToRealmOrUpdate(result)
                setInvalidationDate(VOLLEY_EVENTS_CATEGORY_TAG, 1)
            },
            Realm.Transaction.OnSuccess{
                receivedCategories = true
                val categories = getCategories(realm, true) as RealmResults<EventCategory>

                if (callback != null) {
                    callback.categoriesReceived(categories)

                    if (receivedEvents) {
                        val events = getEvents(realm, true) as RealmResults<Event>
                        callback.bothReceived(events, categories)
                    }
                }
            },
            Realm.Transaction.OnError {
                Log.e("Events", "Failed to create new event categories", it)
            }
        )
    }

    // Each categoryId must be numeric, because toInt throws on anything else, such as the
    // synthetic Featured entry. A duplicate id keeps the name seen last.
    private fun createCategoriesMap(categories: List<EventCategory>) : HashMap<Int, String> {
        val categoriesMap = HashMap<Int, String>()

        for (category in categories) {
            val id = category.categoryId!!.toInt()

            val name = category.categoryName!!
            categoriesMap[id] = name
        }

        return categoriesMap
    }

    // The list always starts with two synthetic entries, All Events with id -1 and Featured. The
    // parsed API categories follow in response order.
    private fun createEventCategoryList(data : JSONArray) : List<EventCategory> {
        val categories = arrayListOf<EventCategory>()

        val allEvents = EventCategory()
        allEvents.categoryName = "All Events"
        allEvents.categoryId = "-1"

        categories.add(allEvents)

        val featuredEvents = EventCategory()
        featuredEvents.categoryName = "Featured"
        featuredEvents.categoryId = "Featured"

        categories.add(featuredEvents)

        var i = 0
        while (i < data.length()) {
            // A malformed element is reported and skipped while the rest are kept. For example,
            // three elements where the second lacks short_title give four categories: the two
            // synthetic entries plus two parsed ones.
            try {
                val json = data.getJSONObject(i)

                val category = EventCategory()
                category.categoryId = json.getString("id")
                category.categoryName = json.getString("short_title")

                categories.add(category)
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            i++
        }

        return categories;
    }

    // Ensures exactly one FeaturedModel with id 0 exists. The transaction commits only when it
    // creates one; otherwise it is cancelled so no empty commit happens.
    fun createFeaturedModel() {
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val featuredModel = realm.where(FeaturedModel::class.java).equalTo("id", 0).count()
            if (featuredModel == 0L) {
                val newFeaturedModel = realm.createObject(FeaturedModel::class.java, 0)
                realm.copyToRealmOrUpdate(newFeaturedModel)
                realm.commitTransaction()
            } else {
                realm.cancelTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e)
            realm.cancelTransaction();
        }
    }

    // Returns null until createFeaturedModel has stored the model with id 0.
    fun getFeaturedModel() : FeaturedModel? {
        return Realm.getDefaultInstance().where(FeaturedModel::class.java).equalTo("id", 0).findFirst();
    }

    // Fetches featured events with no parameters and stores them on the FeaturedModel rather than
    // in the Event table. It leaves both received flags untouched. It shares VOLLEY_EVENTS_TAG, so
    // a later loadData cancels a pending featured request too.
    fun getFeaturedEvents(context: Context?, callback: EventsCallback?) {

        remoteConfigManager.getConfig(listOf("events", "featured_events.api"),
        object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val config = o as ISURemoteConfigTypeAPI
                val parameterMap = hashMapOf<String, Any>()

                config.request(parameterMap, context, VOLLEY_EVENTS_TAG, object :
                    ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

                    override fun onError() {
                        callback?.eventsFailure()
                    }

                    override fun onError(body: String) {
                        callback?.eventsFailure()
                    }

                    override fun onSuccess(response: String) {
                        // The model must exist before setFeaturedEvents is called on it below;
                        // otherwise the safe call skips storing.
                        createFeaturedModel();

                        val events = try {
                            ArrayList(Gson().fromJson(response, Array<Event>::class.java).asList())
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            callback?.eventsFailure()
                            return
                        }
                        setEventLinksDescriptionAndTimes(events)

                        val realmEvents = RealmList<Event>()
                        realmEvents.addAll(events)

                        getFeaturedModel()?.setFeaturedEvents(realmEvents)

                        // The reported list is read back from the model rather than from the
                        // parsed objects. The !! throws on this success path if callback is null.
                        callback!!.eventsReceived(
                            getFeaturedModel()?.getFeaturedEvents()?.where()?.findAll()
                        );
                    }
                })
            }

            override fun onError() {
                callback?.eventsFailure()
            }
        })
    }

    // Returns true whenever the stored value differs from today, until setUpdated records the
    // current day.
    override fun isOutOfDate(): Boolean {
        val sharedPreferences = thisContext.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val lastUpdate = sharedPreferences.getString(EVENTS_DAILY_UPDATE, "")
        return today != lastUpdate
    }

    companion object {

        /**
         * The preferences key holding the day of the last events update, which both setUpdated and
         * isOutOfDate use.
         */
        const val EVENTS_DAILY_UPDATE = "date of last events data update"
        private val DPTAG_EVENTS = "events"
        private val VOLLEY_EVENTS_TAG = "events volley"
        private val VOLLEY_EVENTS_CATEGORY_TAG = "events categories volley"
        /**
         * Set by the init block and by getInstance; it holds the single shared provider.
         */
        private var dataProvider : EventsDataProvider? = null

        @JvmStatic
        fun getInstance(context: Context) : EventsDataProvider {
            if (dataProvider == null) {
                dataProvider = EventsDataProvider(context);
            }

            return dataProvider!!;
        }

        /**
         * Must run inside a transaction on r. It inserts an Events object only when none with this
         * id exists, so repeated calls create no duplicates.
         */
        internal fun createObject(r: Realm, id: Int) {
            val x = r.where(Events::class.java).equalTo("id", id).count()
            if (x == 0L) {
                r.createObject(Events::class.java, id)
            }
        }

        /**
         * Inside an open transaction on the default instance, the holder is created immediately.
         * Otherwise the holder is created in an async transaction, so it may not exist yet when
         * this call returns.
         */
        fun createEventsObject(id: Int) {
            val realm = Realm.getDefaultInstance()

            if (!realm.isInTransaction) {

                realm.executeTransactionAsync(
                    object : Realm.Transaction {
                        override fun execute(r: Realm) {
                            createObject(r, id)
                        }
                    }
                )

            } else {
                createObject(realm, id)
            }
        }
    }
}
