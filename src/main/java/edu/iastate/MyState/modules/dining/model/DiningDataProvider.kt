package edu.iastate.MyState.modules.dining.model

import android.content.Context
import android.location.Location
import android.os.AsyncTask
import android.util.Log
import android.util.Pair
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.tools.ObjectSearcher
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.exceptions.RealmException

import java.util.Arrays
import java.util.Collections

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DiningDataProvider(ctx: Context?) : DataProvider<DiningCenter>(ctx!!, "Dining") {

    val remoteConfigManager = RemoteConfigManager.getInstance(ctx!!)

    init {
        dining = this
    }

    override fun search(query: String?, callback : SearchCallback<DiningCenter>?, context: Context?) {
        val searcher = ObjectSearcher<DiningCenter>(query)
        val realm = Realm.getDefaultInstance()
        searcher.add(realm.copyFromRealm(realm.where(DiningCenter::class.java).findAll()))
        // Up to five centers scoring above SEARCH_THRESHOLD are returned, taken from unmanaged
        // copies so results can leave this thread.
        callback?.onResult(searcher.getMostSimilarObjects(5, SEARCH_THRESHOLD))
    }

    override fun setUpdated() {
        ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.edit()?.putString(DINING_DAILY_UPDATE, today)?.commit()
    }

    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {
        loadData(context, null, true, true, realm!!, callback)
    }

    fun invalidateDiningCenterData(diningCenterId: String, context: Context?) {
        if (context != null) {
            with(context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit()) {
                // Setting these timestamps to 0 makes the events and hours caches for this center
                // count as expired, so the next load requests them again.
                putLong(DPTAG_DINING + VOLLEY_DINING_EVENTS + diningCenterId, 0)
                putLong(DPTAG_DINING + VOLLEY_DINING_EVENT_HOURS + diningCenterId, 0)
                apply()
            }
        }
    }

    private fun getCenters(realm: Realm, managed : Boolean): List<DiningCenter>? {
        // The query runs on the default instance rather than the realm argument; that argument is
        // used only to copy the results.
        val centers = Realm.getDefaultInstance().where(DiningCenter::class.java).findAll()
        return if (managed) {
            centers
        } else {
            realm.copyFromRealm(centers)
        }
    }

    fun loadData(
        context: Context?,
        callback: DiningCenterCallback?,
        realm: Realm,
        dataCallback: AppSearchView.DataCallback?
    ) {
        loadData(context, callback, false, false, realm, dataCallback)
    }

    /**
     * Loads dining center data into database and/or grabs locations into diningCenters
     * @param callback Where to return
     * @param force Whether to load data from the API even if the cached data is still valid
     */
    fun loadData(
        context: Context?,
        callback: DiningCenterCallback?,
        force: Boolean,
        requestStationData: Boolean,
        realm: Realm,
        dataCallback: AppSearchView.DataCallback?
    ) {

        // load dining centers
        // grab dining center basic info
        if (force || !isDataValid(VOLLEY_DINING_LOCATIONS, DiningCenter::class.java)) {

            this@DiningDataProvider.remoteConfigManager?.getConfig(Arrays.asList("dining", "locations.api"),
                object : RemoteConfigManager.RemoteConfigCallback {
                    override fun onSuccess(config: Any?, loaded: Boolean) {
                        (config as ISURemoteConfigTypeAPI).request(HashMap(), context,
                        VOLLEY_DINING_LOCATIONS, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                try {
                                    createDiningCentersFromJSON(
                                        context,
                                        JSONArray(result),
                                        callback,
                                        requestStationData,
                                        realm,
                                        dataCallback
                                    )
                                }
                                catch (e: JSONException) {
                                    // A response that is not a JSON array falls back to stored
                                    // centers and shows the cached-data notice.
                                    tryDiningCache(context,callback,realm,true, dataCallback)
                                    e.printStackTrace()
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }

                            override fun onError() {
                                if (dataCallback != null)
                                    dataCallback.onComplete()
                                tryDiningCache(context, callback, realm,true, null)
                            }

                            override fun onError(str: String) {
                                if (dataCallback != null)
                                    dataCallback.onComplete()
                                tryDiningCache(context, callback, realm,true, null)
                            }
                        })
                    }
                     // When the remote config is missing, no cache fallback is tried; the caller
                     // only gets an error.
                     override fun onError() {
                         callback?.onError()
                         dataCallback?.onComplete()
                     }
                }
            )

        } else {
            if (dataCallback != null) {
                dataCallback.onComplete()
            }

            // Here the cache is within its validity window, so false suppresses the "not
            // guaranteed" notice.
            tryDiningCache(context,callback, realm,false, null)
        }
    }


    /**
     * Attempts to return a dining locations from the local database
     *
     * @param callback Where to send the data if completed successfully
     */
    internal fun tryDiningCache(ctx: Context?,
                                        callback: DiningCenterCallback?,
                                        realm: Realm,
                                        isInvalidCache : Boolean,
                                        dataCallback: AppSearchView.DataCallback?) {
        // try and get the dining locations from the actual database

        val centers = getCenters(realm, false) as MutableList<DiningCenter>

        // An empty database is treated as an error, since there is no cached data to show.
        if (centers.isEmpty()) {
            callback?.onError()
            dataCallback?.onComplete()
            return
        }

        if (isInvalidCache) {
            Toast.makeText(ctx,"Displaying cached data; this information is not guaranteed to be correct!",Toast.LENGTH_SHORT).show()

        }

        callback?.onSuccess(centers)
        dataCallback?.onComplete()

    }

    /**
     * Gets the list of favorited centers for the user
     *
     * @return List of favorited dining center ids
     */
    val favoritedCenterIds: Set<String>? get() {
        return ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            ?.getStringSet(DINING_FAVORITE_LIST_KEY, HashSet())
    }

    val favoritedCetnerIdsList: List<String>
        get() {
            val favoritedCenterIdsSet = favoritedCenterIds
            val idList = ArrayList<String>()
            if (favoritedCenterIdsSet != null) {
                for (id in favoritedCenterIdsSet) idList.add(id)
            }
            return ArrayList(idList)
        }

    /**
     * Grabs json and creates dining centers from data, setting each center's icon url.
     *
     * @param json           JSONArray to grab dining center data
     */
    private fun createDiningCentersFromJSON(
        context: Context,
        json: JSONArray,
        callback: DiningCenterCallback?,
        requestMenuData: Boolean,
        realm: Realm,
        iconRemoteConfig: ISURemoteConfigTypeString,
        dataCallback: AppSearchView.DataCallback?
    ) {
        val bgRealm = Realm.getDefaultInstance()
        // The transaction lambda's parameter shadows the outer bgRealm; the delete and inserts run
        // on the background instance, while the success and error blocks use the outer instance on
        // the calling thread.
        bgRealm.executeTransactionAsync({ bgRealm ->
            // remove old data
            bgRealm.where(DiningCenter::class.java).findAll().deleteAllFromRealm()
            var center: DiningCenter
            // pull out data from JSON
            for (i in 0 until json.length()) {
                try {
                    center = DiningCenter(json.getJSONObject(i))
                    val replacements = HashMap<String, String>()
                    replacements["{locationID}"] = center.id
                    center.iconURL = iconRemoteConfig.getString(replacements)
                    // add new data to realm
                    bgRealm.copyToRealmOrUpdate(center)
                } catch (je: JSONException) {
                    je.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(je)
                }

            }

        }, {
            //success!
            val centers = bgRealm.where(DiningCenter::class.java).findAll()

            // The locations cache stays valid for 1 unit of time as set by the base class, after
            // which loadData requests the API again.
            setInvalidationDate(VOLLEY_DINING_LOCATIONS, 1)
            callback?.onSuccess(centers)
            dataCallback?.onComplete()

        }, { throwable ->
            throwable.printStackTrace()
            // On failure the transaction is rolled back, so the previous centers are still there
            // and are returned with the cached-data notice.
            tryDiningCache(context, callback, bgRealm, true, dataCallback)
        })

    }

    /**
     * Grabs json and creates dining centers from data.
     *
     * @param locationsJson JSONArray to grab dining center data
     */
    internal fun createDiningCentersFromJSON(
        context: Context?,
        locationsJson: JSONArray,
        callback: DiningCenterCallback?,
        requestStationData: Boolean,
        realm: Realm,
        dataCallback: AppSearchView.DataCallback?
    ) {
        val bgRealm = Realm.getDefaultInstance()
        bgRealm.executeTransactionAsync({ bgRealm ->
            // remove old data
            bgRealm.where(DiningCenter::class.java).findAll().deleteAllFromRealm()
            // pull out data from JSON
            for (i in 0 until locationsJson.length()) {
                try {
                    val center = DiningCenter(locationsJson.getJSONObject(i))
                    val replacements = HashMap<String, String>()
                    replacements["{locationID}"] = center.id
                    // add new data to realm
                    bgRealm.copyToRealmOrUpdate(center)
                } catch (je: JSONException) {
                    je.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(je)
                }
            }

        }, {
            //success!
            val centers = bgRealm.copyFromRealm(bgRealm.where(DiningCenter::class.java).findAll())

            setInvalidationDate(VOLLEY_DINING_LOCATIONS, 1)
            callback?.onSuccess(centers)
            dataCallback?.onComplete()

        }, { throwable ->
            throwable.printStackTrace()
            tryDiningCache(context, callback, bgRealm, true, dataCallback)
        })
    }

    /**
     * Loads menu information/dining items from Realm using async transactions.
     *
     * @param diningCenter Center to load menu data for
     */
    fun loadDiningEventList(context: Context,
                            realm: Realm,
                            diningCenter: DiningCenter,
                            callback: Callback?) {

        // A valid cache with no stored events for this center is treated like an expired one, so
        // the events are requested again.
        val eventList = realm.where(DiningEvent::class.java).equalTo("centerId", diningCenter.id).findAll()

        // bypass call to API below; go straight to realm query results to save time!
        if (isDataValid(VOLLEY_DINING_EVENTS + diningCenter.id, DiningEvent::class.java) && !eventList.isEmpty()) {

            Log.d(DPTAG_DINING, "using cached realm data for event data for center " + diningCenter.name)
            if (callback != null && !eventList.isEmpty())
                callback.onSuccess()

        } else {

            // clears old events before rebuilding and adding new events
            clearRealmEventDataForCenter(diningCenter.id, callback, realm, context)

            Log.d(DPTAG_DINING, "loading and building new realm events data for center " + diningCenter.name)

        }
    }

    private fun clearRealmEventDataForCenter(centerId: String, callback: Callback?, realm: Realm, ctx: Context) {

        // Whether the clear succeeds or fails, new events are requested next, so a failed clear
        // still leads to a reload.
        realm.executeTransactionAsync({ bgRealm ->
            // fetch center
            val diningCenter = bgRealm.where(DiningCenter::class.java).equalTo("id", centerId).findFirst()

            if (diningCenter != null) {

                // remove menu items associated with the dining center events
                clearRealmMenuItemsForCenter(centerId, bgRealm)

                // clears dining events list for centerId
                val eventList = diningCenter.events
                // The center's event objects are removed from Realm itself, not only unlinked;
                // menu items were removed first because their lookup goes by event id.
                eventList!!.deleteAllFromRealm()

                // overwrite new with older, modified data
                bgRealm.copyToRealmOrUpdate(diningCenter)
            }

        }, {

            // success!
            requestDiningEvents(centerId, callback, realm, ctx)

        }) { throwable ->
            throwable.printStackTrace()

            // rebuild data anyway?
            requestDiningEvents(centerId, callback, realm, ctx)

        }
    }

    private fun requestDiningEvents(centerId: String, callback: Callback?, realm: Realm, context: Context) {

        // Menu Items
        this@DiningDataProvider.remoteConfigManager?.getConfig(Arrays.asList("dining", "menu-items.api")
        ,object : RemoteConfigManager.RemoteConfigCallback{
                override fun onSuccess(config: Any?, loaded: Boolean) {
                    (config as ISURemoteConfigTypeAPI).request(HashMap<String, Any>().apply{
                        this["locationID"] = centerId
                    }, context, VOLLEY_DINING_EVENTS,
                    object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(str: String) {

                            try {
                                val menuDataJson = JSONObject(str)


                                // Traits
                                this@DiningDataProvider.remoteConfigManager.getConfig(
                                    Arrays.asList(
                                        "dining",
                                        "traits.api"
                                    ),object : RemoteConfigManager.RemoteConfigCallback {
                                        override fun onSuccess(config: Any?, loaded: Boolean) {
                                            (config as ISURemoteConfigTypeAPI).request(HashMap<String, Any>(),
                                                context,
                                            VOLLEY_DINING_EVENTS, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback{
                                                    override fun onSuccess(str: String) {
                                                        try {
                                                            createDiningEvents(menuDataJson, JSONArray(str), centerId, callback, realm)
                                                        }
                                                        catch( e:JSONException) {
                                                            e.printStackTrace()
                                                            FirebaseCrashlytics.getInstance().recordException(e)
                                                            callback?.onError()
                                                        }
                                                    }
                                                    override fun onError(str: String) {
                                                        callback?.onError()
                                                    }

                                                    override fun onError() {
                                                        callback?.onError()
                                                    }
                                                }
                                            )
                                        }
                                        override fun onError() {
                                            callback?.onError()
                                        }
                                    }
                                )
                            }
                            catch (e:JSONException) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                                callback?.onError()
                            }
                        }
                        override fun onError(str: String) {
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
            }
        )
    }


    /**
     * Creates dining events from json data using realm asynch transactions and links them to centerID
     *
     * @param json     data about the event
     * @param centerId center this events is located in
     */
    internal fun createDiningEvents(json: JSONObject, traitJson: JSONArray, centerId: String, callback: Callback?, defaultRealm: Realm) {

        defaultRealm.executeTransactionAsync(Realm.Transaction { realm ->

            // Fetch the center, to be updated with list of events
            val diningCenter = realm.where(DiningCenter::class.java).equalTo("id", centerId).findFirst()

            // Only the DiningEvents for centerId are deleted here; other centers keep their cached
            // events.
            realm.where(DiningEvent::class.java).equalTo("centerId", centerId).findAll().deleteAllFromRealm()

            // The delete above has already run inside this transaction; throwing here rolls it
            // back, so a missing center leaves the stored events unchanged and the error callback
            // fires.
            if (diningCenter == null)
                throw RealmException("Can't find dining center for event")

            var diningEventStationList: RealmList<DiningEventStation> = RealmList()
            var diningStationCategoryList: RealmList<DiningStationCategory> = RealmList()
            var diningMenuItem: DiningMenuItem
            var diningMenuItemList: RealmList<DiningMenuItem>? = RealmList()
            val menuItemIconsList = RealmList<DiningMenuItemIcon>()

            val diningEvents: RealmList<DiningEvent>?
            val menus: JSONArray?
            try {

                for (i in 0 until traitJson.length()) {
                    val diningMenuItemIcon = DiningMenuItemIcon(
                        traitJson.getJSONObject(i).getString("name"),
                        traitJson.getJSONObject(i).getString("icon"),
                        traitJson.getJSONObject(i).getString("type")
                    )

                    menuItemIconsList.add(realm.copyToRealmOrUpdate(diningMenuItemIcon))
                }

                menus = json.getJSONArray("menus") // should be equivilant to events in dining center
                // it is an array of all the possible events at this center

                diningEvents = diningCenter.events

                var date: String
                var id: String

                for (i in 0 until menus.length()) {

                    date = menus.getJSONObject(i).getString("event")
                    // Date and id both come from the "event" field, so two menus with the same
                    // event name map to one primary key and the later copyToRealmOrUpdate
                    // overwrites the earlier one.
                    id = menus.getJSONObject(i).getString("event")

                    // Events, stations and categories are copied into Realm before being added to
                    // a managed list, because a RealmList owned by a managed object only accepts
                    // managed elements.
                    var diningEvent: DiningEvent = realm.copyToRealmOrUpdate(DiningEvent(date, id, centerId))
                    diningEvents!!.add(diningEvent)

                    // The station list is the managed list owned by this event, so stations added
                    // below are attached to the event directly; the assignment on the event after
                    // the loop writes the same list back.
                    diningEventStationList = diningEvent.stations!!
                    val menuDisplays = menus.getJSONObject(i).getJSONArray("menuDisplays") // stations at this event
                    for (j in 0 until menuDisplays.length()) {
                        // The station name is used for both fields, so a station with the same
                        // name at two events of one center resolves to one stored object and its
                        // category list keeps growing across those events.
                        var diningEventStation = DiningEventStation(
                            menuDisplays.getJSONObject(j).getString("station"),
                            menuDisplays.getJSONObject(j).getString("station"),
                            centerId)

                        diningEventStation = realm.copyToRealmOrUpdate(diningEventStation)
                        diningEventStationList.add(diningEventStation)

                        diningStationCategoryList = diningEventStation.diningStationCategories!!

                        val categories = menuDisplays.getJSONObject(j).getJSONArray("categories") // categories at this station at this event
                        for (k in 0 until categories.length()) {
                            var diningStationCategory = DiningStationCategory(
                                categories.getJSONObject(k).getString("category"),
                                categories.getJSONObject(k).getString("category"),
                                    centerId)
                            diningStationCategory = realm.copyToRealmOrUpdate(diningStationCategory)
                                diningStationCategoryList.add(diningStationCategory)

                            diningMenuItemList = diningStationCategory.menuItems

                            val menuItemsJson = categories.getJSONObject(k).getJSONArray("menuItems")

                            for (l in 0 until menuItemsJson.length()) {


                                val dietsJson: JSONArray = menuItemsJson.getJSONObject(l).getJSONArray("diets")

                                val allergensJson: JSONArray = menuItemsJson.getJSONObject(l).getJSONArray("allergens")

                                //add new data to realm
                                diningMenuItem = realm.copyToRealmOrUpdate(DiningMenuItem(menuItemsJson.getJSONObject(l)))

                                diningMenuItem.icons = getIconsForMenuItem(dietsJson, allergensJson, realm, diningMenuItem.icons!!)

                                if (diningMenuItemList != null) {
                                    diningMenuItemList.add(diningMenuItem)
                                }
                            }
                            // Indexing by k assumes this list held no entries before the loop; if
                            // the managed list already had items, k points at an older category
                            // and the new one is left alone.
                            diningStationCategoryList[k]!!.menuItems = diningMenuItemList
                        }
                        diningEventStationList[j]!!.diningStationCategories = diningStationCategoryList
                    }
                    diningEvents[i]!!.stations = diningEventStationList

                }

                // These lists are already managed, so these calls only rewrite existing rows; only
                // the lists from the last loop pass are passed here.
                realm.copyToRealmOrUpdate(menuItemIconsList)
                realm.copyToRealmOrUpdate(diningMenuItemList)
                realm.copyToRealmOrUpdate(diningStationCategoryList)
                realm.copyToRealmOrUpdate(diningEventStationList)
                realm.copyToRealmOrUpdate(diningEvents)
                diningCenter.events = diningEvents
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // Any parse or missing-key error anywhere in the menu tree is wrapped, which
                // aborts the whole transaction; no partial menu is saved for the center.
                throw RealmException("Error finding the menu information")
            }

            realm.copyToRealmOrUpdate(diningCenter)


        }, {
            // The events cache key is per center, so a success here marks only this center's
            // events as valid for the next call.
            setInvalidationDate(VOLLEY_DINING_EVENTS + centerId, 1)

            if (callback != null)
                callback.onSuccess()

        }) { throwable ->
            Log.e(DPTAG_DINING, "failed to build and save DiningEvent objects for id $centerId")
            throwable.printStackTrace()
            callback?.onError()
        }

    }

    private fun getIconsForMenuItem(
        dietsJson: JSONArray,
        allergensJson: JSONArray,
        bgRealm: Realm,
        diningMenuItemIcons: RealmList<DiningMenuItemIcon>
    ): RealmList<DiningMenuItemIcon> {

        for (p in 0 until dietsJson.length()) {
            // findFirst returns null when no trait has this text; such names are skipped, so a
            // diet or allergen missing from the traits gets no icon.
            bgRealm.where(DiningMenuItemIcon::class.java).equalTo("iconText",dietsJson.getString(p)).findFirst()?.let { diningMenuItemIcons.add(it) }
        }
        for (p in 0 until allergensJson.length()) {
            bgRealm.where(DiningMenuItemIcon::class.java).equalTo("iconText",allergensJson.getString(p)).findFirst()?.let { diningMenuItemIcons.add(it) }
        }
        return diningMenuItemIcons
    }

    /**
     * Clears the list of MenuItem realm objects associated with all events for the given center
     *
     * @param centerId dining center id to clear menu items for
     */
    private fun clearRealmMenuItemsForCenter(centerId: String, realm: Realm) {

        val events = realm.where(DiningEvent::class.java).equalTo("centerId", centerId).findAll()
        var menuItems: RealmResults<DiningMenuItem>

        for (event in events) {
            // get all associated menu items
            menuItems = realm.where(DiningMenuItem::class.java).equalTo("eventId", event.id).findAll()
            Log.i("DiningDataProvider", "Removing " + menuItems!!.size + " old menu items from event: " + event.name + " " + event.centerId)
            // remove old menu items
            menuItems!!.deleteAllFromRealm()
        }

    }

    fun loadLargeImagesIntoCenter(context: Context?, diningCenter: DiningCenter, callback: Callback?) {
        // A non-null list counts as already loaded, even when it is empty.
        if (diningCenter.getLargeImageURLs() != null) {
            callback!!.onSuccess()
            return
        }

        //load the image url template
        this@DiningDataProvider.remoteConfigManager?.getConfig(Arrays.asList("dining", "backgrounds.url"),
            object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(textConfig: Any?, loaded: Boolean) {
                    val urlConfig = textConfig as ISURemoteConfigTypeString
                    //load the list of image names per center
                    this@DiningDataProvider.remoteConfigManager.getConfig(Arrays.asList("dining", "backgrounds.raw"),
                        object : RemoteConfigManager.RemoteConfigCallback {
                            override fun onSuccess(rawConfig: Any?, loaded: Boolean) {
                                val raw = rawConfig as ISURemoteConfigTypeRaw
                                try {
                                    // The raw config maps each center id to its image names; a
                                    // center with no entry throws and is reported as an error.
                                    val jsonArray = raw.jsonObject.getJSONArray(diningCenter.id)
                                    val temp = ArrayList<String>()
                                    for (i in 0 until jsonArray.length()) {
                                        //Add the full url to the image

                                        val replacements = HashMap<String, String>()
                                        replacements["{locationID}"] = diningCenter.id
                                        replacements["{imageName}"] = jsonArray.getString(i)
                                        temp.add(urlConfig.getString(replacements))
                                    }
                                    // The list is assigned inside a transaction on this thread,
                                    // the center's own, because managed fields can only be
                                    // written there; the callback runs once it has committed.
                                    diningCenter.realm.executeTransaction { realm ->
                                        diningCenter.setLargeImageURLs(temp)
                                    }
                                    callback!!.onSuccess()
                                } catch (je: JSONException) {
                                    FirebaseCrashlytics.getInstance().recordException(je)
                                    callback!!.onError()
                                }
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

    override fun isOutOfDate(): Boolean {
        val lastUpdate = ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.getString(DINING_DAILY_UPDATE, "")
        // The stored date is compared with today as strings; an empty default means a first run
        // always counts as out of date.
        return today != lastUpdate
    }


    /**
     * Retrieves the DiningCenters whose names match the first values of the given click pairs
     *
     * @param clicky pairs of center name and click count
     * @return The DiningCenters associated with the clicks, in the same order
     */
    fun getDiningCentersForClicks(clicky: ArrayList<Pair<String, Int>>, realm: Realm): List<DiningCenter> {
        // Quick access map using name as key
        val centerMap = HashMap<String?, DiningCenter>()
        for (center in getAllDiningCenters(false,realm)) {
            centerMap[center.name] = center
        }

        val centers = ArrayList<DiningCenter?>()
        for ( point in clicky ) {
            centers.add(centerMap[point.first])
        }

        // Names without a matching center produce null entries, so the result can hold nulls in
        // the click order despite its declared type.
        return centers as List<DiningCenter>
    }

    /**
     * Sorts dining locations by distance from coordinates
     *
     * @param lat Latitude of location to sort from
     * @param lng Longitude of location to sort from
     * @return List of locations sorted by distance (asc.)
     */
    fun closestLocations(lat: Double, lng: Double ,realm: Realm): List<DiningCenter> {

        val diningCenters: List<DiningCenter> = getAllDiningCenters(false,realm)

        // Collections.sort sorts in place; the list is the unmanaged copy from
        // getAllDiningCenters, so the sort changes nothing in Realm.
        Collections.sort(diningCenters, Comparator{ a: DiningCenter, b: DiningCenter ->

            val results1 = FloatArray(1)
            // Each call computes distances from both centers to the point in metres and compares
            // them, so the ascending order is by straight-line distance.
            Location.distanceBetween(a.lat,a.lng,lat, lng, results1)

            val results2 = FloatArray(1)
            Location.distanceBetween(b.lat,b.lng,lat,lng, results2)

            results1[0].compareTo(results2[0])
        })

        return diningCenters
    }

    /**
     * Sorts dining locations by distance from coordinates
     *
     * @param lat Latitude of location to sort from
     * @param lng Longitude of location to sort from
     * @param size how many you want returned
     * @return List of locations sorted by distance (asc.)
     */
    fun closestLocations(lat: Double, lng: Double, size: Int, realm: Realm): List<DiningCenter> {
        var centers = closestLocations(lat,lng,realm);
        // A size at least as large as the list returns all centers; subList is a view backed by
        // the sorted list.
        if(size < centers.size){
            centers = centers.subList(0,size)
        }
        return centers
    }

    /**
     * Grabs a hardcoded list of dining centers that will appear in the quick dining hours list on dashboard
     *
     * @return List of popular dining centers
     */
    fun getPopularDiningCenters(context: Context, realm: Realm): List<DiningCenter> {
        // Popular centers are set manually in the resources
        val diningCentersOnDashboard = Arrays.asList(
            *context.resources.getStringArray(R.array.dashboard_popular_dining)
        )
        val diningDataProviderCenters = ArrayList<DiningCenter>()
        for (center in getAllDiningCenters(false, realm)) {
            // Centers keep database order, not the resource order, and ids missing from the
            // database are skipped.
            if (diningCentersOnDashboard.contains(center.id)) {
                diningDataProviderCenters.add(center)
            }
        }

        return diningDataProviderCenters
    }

    /**
     * Fetches a dining center with a given id
     *
     * @param id String ID of the center that we should search for
     * @return The DiningCenter with id matching id
     */
    fun getDiningCenterForId(id: String?, managed: Boolean, realm: Realm): DiningCenter? {
        var diningCenter: DiningCenter?

        diningCenter = realm.where(DiningCenter::class.java).equalTo("id", id).findFirst()

        return if (managed) {
            diningCenter
        } else {
            if (diningCenter != null) {
                diningCenter = realm.copyFromRealm(diningCenter)
                diningCenter
            }
            else
                null
        }
    }

    fun getAllDiningCenters(managed: Boolean, realm: Realm) : List<DiningCenter> {

        return if (managed)
            realm.where(DiningCenter::class.java).findAll()
        else {
            realm.copyFromRealm(
                realm.where(DiningCenter::class.java).findAll()
            )
        }
    }

    /**
     * Async loading dining locations
     */
    inner class LoadSearchDataAsync : AsyncTask<Params,Void,Void>() {

        override fun doInBackground(vararg params: Params?): Void? {
            // Only the first Params is used, and loadData is called without force, so cached data
            // is used while still valid.
            params[0]?.let { loadData(it.ctx, null, it.realm, it.dataCallback) }
            return null
        }

    }

    inner class Params(var ctx: Context, var nothing: Void, var realm: Realm, var dataCallback: AppSearchView.DataCallback)

    interface DiningCenterCallback {
        fun onSuccess(locations: List<DiningCenter>)
        fun onError()
    }

    companion object {


        private const val DPTAG_DINING = "Dining"
        private const val VOLLEY_DINING_LOCATIONS = "dining locations"
        private const val VOLLEY_DINING_EVENTS = "dining events"
        private const val VOLLEY_DINING_EVENT_HOURS = "dining event hours"
        const val DINING_DAILY_UPDATE = "date of last dining data update"

        const val DINING_FAVORITE_LIST_KEY = "mystate_dining_favorites"

        private var dining : DiningDataProvider? = null

        @JvmStatic fun getInstance(context: Context) : DiningDataProvider {
           // The instance is created once and reused; the init block also sets it, so a directly
           // built provider replaces the shared one.
           return dining ?: DiningDataProvider(context).also { dining = it }
        }
    }
}
