/*
 * Supplies CyRide bus data: it fetches routes, stops, schedules and arrival predictions from API
 * endpoints found through RemoteConfigManager, keeps routes and stops in Realm, and answers local
 * lookups against that store. loadRoutesAndStops skips the network when no update is forced and
 * isDataValid accepts the stored data; otherwise it requests routesCombined.api and hands the
 * reply to handleRouteResponse. handleRouteResponse writes routes and stops in an async Realm
 * transaction, reapplies favorite stops from shared preferences and sets an invalidation date.
 * Schedule replies are filtered down to one route and direction before reaching a
 * ScheduleCallback. One instance and the last Context given to getInstance live in the companion
 * object, and the preference-reading methods use that shared Context, so getInstance must run
 * before them.
 */
package edu.iastate.MyState.modules.cyride.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.util.Pair
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.DataProvider.Callback
import edu.iastate.MyState.application.model.DataProvider.SearchCallback
import edu.iastate.MyState.application.model.DataProvider.StringCallback
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.tools.ObjectSearcher
import edu.iastate.MyState.util.DataParsingUtil
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager.RemoteConfigCallback

import io.realm.Case
import io.realm.Realm
import io.realm.exceptions.RealmException

import java.util.Collections

import org.json.JSONArray
import org.json.JSONException

/**
 * The private constructor is reached only through getInstance; DPTAG_CYRIDE is passed to the base
 * DataProvider as its tag.
 */
class CyRideDataProvider private constructor(context: Context) :
    DataProvider<NewStopLocation>(context, DPTAG_CYRIDE) {
    /**
     * Every network call goes through this manager, naming its endpoint by path segments such as
     * "cyride" and "schedule.api".
     */
    val remoteConfigManager: RemoteConfigManager =
        RemoteConfigManager.getInstance(context)
    /**
     * Uses the companion ctx, so getInstance must have run; commit writes synchronously, so
     * isOutOfDate sees the new date at once.
     */
    override fun setUpdated() {
        ctx!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            .edit().putString(CYRIDE_DAILY_UPDATE, today).commit()
    }

    /**
     * Out of date whenever the saved marker differs from today, so one setUpdated call keeps this
     * false until today changes.
     */
    override fun isOutOfDate(): Boolean {
            val date = ctx!!.getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
            ).getString(CYRIDE_DAILY_UPDATE, "")
            return today != date
        }

    override fun loadSearchData(
        context: Context?,
        realm: Realm?,
        callback: AppSearchView.DataCallback?
    ) {
        // A null context leaves this flag null, and the !! below then throws.
        val forceCyrideUpdate = context?.getSharedPreferences(
            "default shared preferences",
            Context.MODE_PRIVATE
        )
            ?.getBoolean("boolean forces cyride to be updated on launch", false)
        loadRoutesAndStops(forceCyrideUpdate!!, context, null, callback)
        // The flag is cleared right after the load is started, so a forced refresh happens on one
        // launch only; loadRoutesAndStops has returned by then, but the network work may still be
        // running.
        context?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            ?.edit()?.putBoolean("boolean forces cyride to be updated on launch", false)
            ?.apply()
    }

    fun loadRoutesAndStops(
        updateCyride: Boolean,
        ctx: Context?,
        cb: Callback?,
        dataCallback: AppSearchView.DataCallback?
    ) {
        // The valid-data shortcut still fires both callbacks, so callers that wait for completion
        // are released.
        if (!updateCyride && isDataValid(
                VOLLEY_ROUTES_AND_STOPS,
                NewBusRoute::class.java,
                BusRouteInfo::class.java
            )
        ) {
            // data is valid, no need to reload
            cb?.onSuccess()
            dataCallback?.onComplete()
            return
        }

        // The config object is cast to ISURemoteConfigTypeAPI; any other type throws
        // ClassCastException inside this callback.
        remoteConfigManager.getConfig(object : RemoteConfigCallback {
            override fun onSuccess(configType: Any?, configDownloaded: Boolean) {
                (configType as ISURemoteConfigTypeAPI).request(
                    HashMap<String, Any>(),
                    ctx,
                    VOLLEY_ROUTES_AND_STOPS,
                    object : RemoteConfigAPIRequestCallback {
                        // dataCallback completes before parsing, and handleRouteResponse gets null
                        // for it so it is not completed twice; cb learns the result only after the
                        // Realm transaction ends.
                        override fun onSuccess(result: String) {
                            Log.e("Cyride XML Response", result)
                            dataCallback?.onComplete()
                            handleRouteResponse(ctx, result, cb, null)
                        }

                        // Both error overloads report the same way, whether or not the request
                        // supplies a message.
                        override fun onError() {
                            cb?.onError()
                            dataCallback?.onComplete()
                        }

                        override fun onError(result: String) {
                            cb?.onError()
                            dataCallback?.onComplete()
                        }
                    })
            }

            override fun onError() {
                cb?.onError()
                dataCallback?.onComplete()
            }
        }, "cyride", "routesCombined.api")
    }

    /**
     * Handle network response from routesCombined call.
     */
    @Suppress(
        "COMPILATION_WARNING",
        "UNCHECKED_CAST",
        "ControlFlowWithEmptyBody"
    )
    /**
     * Opens its own default Realm, which is closed in the transaction's success or error handler.
     * A response that is not a JSON array is recorded to Crashlytics, and then neither cb nor
     * dataCallback is called.
     */
    internal fun handleRouteResponse(
        context: Context?,
        response: String?,
        cb: Callback?,
        dataCallback: AppSearchView.DataCallback?
    ) {
        val realm = Realm.getDefaultInstance()

        try {
            val responseArray = JSONArray(response)

            // The transaction runs on a background thread with the Realm passed into the lambda,
            // not the outer one. Throwing here aborts it and routes to OnError, so an empty parse
            // writes nothing and reports an error.
            realm.executeTransactionAsync(Realm.Transaction { realm ->
                val routesAndStops = DataParsingUtil.getAllRoutesRealm(responseArray)

                if (routesAndStops == null || routesAndStops.first.isEmpty() || routesAndStops.second.isEmpty()) {
                    throw RealmException("Routes empty")
                }
                realm.copyToRealmOrUpdate(routesAndStops.first)
                realm.copyToRealmOrUpdate(routesAndStops.second)
                val stops = realm.where(NewStopLocation::class.java).findAll()
                // The upsert above writes the parsed objects over the stored ones, so favorites
                // are reapplied from the "favorite_stops" ID set. Each saved ID flags only the
                // first stop with that stopId. Uses the companion ctx, which must be set.
                val favs = ctx!!.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                ).getStringSet("favorite_stops", null)
                if (favs != null) {
                    for (s in favs) {
                        for (stop in stops) {
                            if (s == stop.stopId) {
                                stop.isFavorite = true
                                realm.copyToRealmOrUpdate(stop)
                                break
                            }
                        }
                    }
                }
            }, Realm.Transaction.OnSuccess {
                // OnSuccess runs back on the thread that started the transaction, so the outer
                // realm is still open for the size query and is closed only after it.
                setInvalidationDate(VOLLEY_ROUTES_AND_STOPS, 1)
                cb?.onSuccess()
                dataCallback?.onComplete()
                Log.d(
                    "CyRideDataProvider.java",
                    "BusRouteInfo size: " + realm.where(BusRouteInfo::class.java).findAll().size
                )
                realm.close()
                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            }, Realm.Transaction.OnError { error ->
                error.printStackTrace()
                cb?.onError()
                dataCallback?.onComplete()
                realm.close()
                FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            })
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Fetches arrivals.api for one stop and passes the raw reply string through. The callback may
     * be null only if the config lookup fails; the request outcome dereferences it with !!.
     */
    fun loadRoutesForStop(context: Context?, stopId: String?, callback: StringCallback?) {
        remoteConfigManager.getConfig(
            listOf("cyride", "arrivals.api"),
            object : RemoteConfigCallback {
                override fun onSuccess(configType: Any?, configDownloaded: Boolean) {
                    (configType as ISURemoteConfigTypeAPI).request(
                        hashMapOf<String, Any?>("stopId" to stopId),
                        context,
                        VOLLEY_ROUTES_AND_STOPS,
                        object : RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                callback!!.onSuccess(result)
                            }

                            override fun onError() {
                                callback!!.onError()
                            }

                            override fun onError(result: String) {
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
     * schedule.api is called with no parameters, so the reply holds every route;
     * parseScheduleDataResponse then picks out this route's title and direction. Every failure
     * path ends in displayLoadError with a toast.
     */
    fun requestScheduleForRoute(
        realm: Realm,
        context: Context?,
        route: BusRouteInfo,
        callback: ScheduleCallback?
    ) {
        remoteConfigManager.getConfig(
            listOf("cyride", "schedule.api"),
            object : RemoteConfigCallback {
                override fun onSuccess(configType: Any?, configDownloaded: Boolean) {
                    val schedule = configType as ISURemoteConfigTypeAPI
                    val mapParams: Map<String, Any> = HashMap()
                    if (schedule == null) {
                        callback?.onError()
                        return
                    }
                    schedule.request(
                        mapParams,
                        context,
                        VOLLEY_SCHEDULES,
                        object : RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                // A malformed reply is recorded and turned into the same error
                                // path as a failed request.
                                try {
                                    parseScheduleDataResponse(
                                        context,
                                        result,
                                        route.routeDirection,
                                        route.routeTag,
                                        callback,
                                        realm,
                                        route.routeTitle
                                    )
                                } catch (exJSON: JSONException) {
                                    FirebaseCrashlytics.getInstance().recordException(exJSON)
                                    onError()
                                }
                            }

                            override fun onError() {
                                displayLoadError(
                                    context,
                                    callback,
                                    route.scheduleKey,
                                    realm,
                                    true
                                )
                            }

                            override fun onError(result: String) {
                                displayLoadError(
                                    context,
                                    callback,
                                    route.scheduleKey,
                                    realm,
                                    true
                                )
                            }
                        })
                }

                override fun onError() {
                    displayLoadError(context, callback, route.scheduleKey, realm, true)
                }
            })
    }

    /**
     * With a null callback it returns before anything happens, so no toast is shown either. Every
     * caller in this class passes notify as true.
     */
    internal fun displayLoadError(
        context: Context?,
        callback: ScheduleCallback?,
        key: String?,
        realm: Realm?,
        notify: Boolean
    ) {
        if (callback == null) {
            return
        }
        if (notify) {
            Toast.makeText(context, "Error loading data, try again later!", Toast.LENGTH_SHORT)
                .show()
        }
        callback.onError()
    }

    /**
     * The reply is an array of route groups, each with "routeTitle" and a "directions" array whose
     * items carry "direction" and "schedules". Titles match exactly or through the Moonlight
     * Express aliases, e.g. "A East" for "Moonlight Express A East". A JSONException escapes to
     * the caller.
     */
    @Suppress("SameParameterValue")
    @Throws(JSONException::class)
    internal fun parseScheduleDataResponse(
        context: Context?, response: String?, routeDirection: String?,
        routeTag: String?, callback: ScheduleCallback?, realm: Realm?, routeTitle: String?
    ) {
        val res = JSONArray(response)
        for (routeGroup in 0 until res.length()) {
            val title = res.getJSONObject(routeGroup).getString("routeTitle")

            // Moonlight Express routes are listed under their plain route titles
            if (title == routeTitle
                || title == "A East" && routeTitle == "Moonlight Express A East" || title == "A West" && routeTitle == "Moonlight Express A West" || title.trim() == "B" && routeTitle == "Moonlight Express B" || title.trim() == "D" && routeTitle == "Moonlight Express D"
            ) {
                val directions = res.getJSONObject(routeGroup).getJSONArray("directions")
                for (a in 0 until directions.length()) {
                    val direction = directions.getJSONObject(a).getString("direction")
                    // A direction matches when any space-separated word of it occurs inside
                    // routeDirection. For example, "North Ames" splits into "North" and "Ames",
                    // and routeDirection "Northbound" contains "North", so it matches. Fixed
                    // direction names cover the Moonlight Express routes.
                    for (s in direction.split(" ".toRegex()).toTypedArray()) {
                        if (routeDirection!!.contains(s) || direction == "West Ames/Campustown" && routeDirection == "Moonlight Express A East" || direction == "West Ames/Campustown" && routeDirection == "Moonlight Express A West" || direction == "Ontario/Frederiksen Ct." && routeDirection == "Moonlight Express B" || direction == "Somerset/Frederiksen Ct." && routeDirection == "Moonlight Express D") {
                            val scheds = directions.getJSONObject(a).getJSONArray("schedules")
                            // The first matching direction wins and the method returns. The
                            // schedule is built from that direction's schedules array and is not
                            // written to Realm.
                            callback!!.onSuccess(
                                RouteSchedule(
                                    routeTag,
                                    routeTitle,
                                    routeDirection,
                                    scheds
                                )
                            )
                            return
                        }
                    }
                }
            }
        }
        // No title/direction match ends here with onError but no toast, unlike the request-failure
        // paths.
        callback!!.onError()
    }

    /**
     * Returns a managed RouteSchedule, or null when no row has that scheduleKey; it is valid only
     * while realm is open.
     */
    fun getScheduleForTag(routeKey: String?, realm: Realm): RouteSchedule? {
        return realm.where(RouteSchedule::class.java).equalTo("scheduleKey", routeKey)
            .findFirst()
    }

    /**
     * Same flow as loadPredictionsForStop, but vehicleArrivals.api is keyed by vehicleId; the raw
     * reply string goes to the callback.
     */
    fun loadPredictionsForBus(context: Context?, vehicleId: String?, callback: StringCallback?) {
        remoteConfigManager.getConfig(listOf("cyride", "vehicleArrivals.api"),
            object : RemoteConfigCallback {
                override fun onSuccess(configType: Any?, configDownloaded: Boolean) {
                    (configType as ISURemoteConfigTypeAPI).request(
                        hashMapOf<String, Any?>("vehicleId" to vehicleId),
                        context,
                        VOLLEY_PREDICTIONS,
                        object : RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                callback!!.onSuccess(result)
                            }

                            override fun onError() {
                                callback!!.onError()
                            }

                            override fun onError(result: String) {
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
     * Hits the same arrivals.api endpoint as loadRoutesForStop, only under the predictions request
     * tag. parsePredictions can turn the reply into Prediction objects.
     */
    fun loadPredictionsForStop(context: Context?, stopId: String?, callback: StringCallback?) {
        remoteConfigManager.getConfig(listOf("cyride", "arrivals.api"),
            object : RemoteConfigCallback {
                override fun onSuccess(configType: Any?, configDownloaded: Boolean) {
                    (configType as ISURemoteConfigTypeAPI).request(
                        hashMapOf<String, Any?>("stopId" to stopId),
                        context,
                        VOLLEY_PREDICTIONS,
                        object : RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                callback!!.onSuccess(result)
                            }

                            override fun onError() {
                                callback!!.onError()
                            }

                            override fun onError(result: String?) {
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
     * Stops whose title contains the query, ignoring case, are ranked by ObjectSearcher, and at
     * most 5 above SEARCH_THRESHOLD are returned. The realm stays open because the results are
     * managed; with a null callback it is opened and nothing more is done.
     */
    override fun search(
        query: String?,
        callback: SearchCallback<NewStopLocation>?,
        context: Context?
    ) {
        val searcher = ObjectSearcher<NewStopLocation>(query)
        val realm = Realm.getDefaultInstance()
        searcher.add(getBusStopLocations(realm, query))
        if (callback != null) {
            callback.onResult(searcher.getMostSimilarObjects(5, SEARCH_THRESHOLD))
            // Can't use realm.close() here, we need the objects to stay managed
        }
    }

    /**
     * @param realm Realm object
     * @return returns list of all bus route infos
     */
    fun getBusRouteIDList(realm: Realm): List<BusRouteInfo> {
        // A live managed result, readable only while realm stays open and on its thread.
        return realm.where(BusRouteInfo::class.java).findAll()
    }

    var busStopLocations = ArrayList<Pair<String, Int>>()
    /**
     * Stops are copied out of Realm, one per stopId, into a mutable list so they can be sorted.
     * The sort is ascending by distanceBetween from (lat, lng), so the nearest stop comes first. A
     * stop with a null locationObject throws through the !!.
     */
    private fun closestLocations(
        lat: Double,
        lng: Double,
        realm: Realm
    ): List<NewStopLocation> {
        val list = ArrayList(getBusStopLocationsDistinctIDs(realm, false))
        Log.d("cyride initial size", "" + list.size)
        Collections.sort(list, object : Comparator<NewStopLocation?> {
            override fun compare(location: NewStopLocation?, t1: NewStopLocation?): Int {
                return location?.locationObject?.distanceBetween(
                    lat,
                    lng
                )!!.compareTo(t1?.locationObject?.distanceBetween(lat, lng)!!)
            }
        })
        return list
    }

    /**
     * Keeps the first size entries of the sorted list, e.g. 40 stops with size 5 gives the 5
     * nearest. If size is at least the count, all are returned; size must not be negative, or
     * subList throws.
     */
    fun closestLocations(
        lat: Double,
        lng: Double,
        size: Int,
        realm: Realm
    ): List<NewStopLocation> {
        var list = closestLocations(lat, lng, realm)
        if (size < list.size) {
            list = list.subList(0, size)
        }
        Log.d("cyride result size", "" + list.size)
        return list
    }

    /**
     * Every stop row, managed, without merging rows that share a stopId.
     */
    fun getBusStopLocations(realm: Realm): List<NewStopLocation> {
        return realm.where(NewStopLocation::class.java).findAll()
    }

    /**
     * Walks every route's stops in route order and keeps the first stop seen for each stopId. The
     * Realm stays open and the stops stay managed. A route with null stops throws.
     */
    fun getBusStopLocations(duplicates: Boolean): ArrayList<NewStopLocation> {
        val reference = HashMap<String?, NewStopLocation>()
        val returned = ArrayList<NewStopLocation>()
        val realm = Realm.getDefaultInstance()
        for (route in getBusRouteList(realm)) {
            for (stop in route.stops!!) {
                if (!reference.containsKey(stop.stopId)) {
                    returned.add(stop)
                    reference[stop.stopId] = stop
                }
            }
        }
        Log.d("cyride stop loca size", returned.size.toString())
        return returned
    }

    /**
     * Realm's distinct keeps one row per stopId. When managed is false the rows are detached
     * copies that stay usable after the Realm closes and can be sorted; an empty result gives a
     * new empty list.
     */
    fun getBusStopLocationsDistinctIDs(realm: Realm, managed: Boolean): List<NewStopLocation> {
        val list =
            realm.where(NewStopLocation::class.java).distinct("stopId").findAll()
        return if (managed) {
            list
        } else {
            if (list.isNotEmpty()) {
                realm.copyFromRealm(list)
            } else {
                java.util.ArrayList()
            }
        }
    }

    fun getBusStopLocations(realm: Realm, query: String?): List<NewStopLocation> {
        return realm.where(NewStopLocation::class.java)
            .contains("title", query, Case.INSENSITIVE).findAll()
    }

    private fun updateScheduleFromResponse(
        schedule: RouteSchedule,
        routeDirection: String,
        response: String,
        realm: Realm
    ): RouteSchedule {
        return schedule
    }

    /**
     * Gets one outcome per requestScheduleForRoute call when a callback is given.
     */
    interface ScheduleCallback {
        fun onSuccess(schedule: RouteSchedule?)
        fun onError()
    }

    /**
     * Argument bundle for LoadSearchDataAsync; doInBackground reads force, ctx and dataCallback
     * only.
     */
    inner class Params(
        var force: Boolean,
        var ctx: Context,
        var dataCallback: AppSearchView.DataCallback,
        var realm: Realm
    )

    // loads routes and stops off the main thread
    inner class LoadSearchDataAsync : AsyncTask<Params?, Void?, Void?>() {
        /**
         * Only the first Params is used. loadRoutesAndStops merely starts the config and network
         * work, so this task finishes before the data is stored.
         */
        override fun doInBackground(vararg params: Params?): Void? {
            val p = params[0]!!
            loadRoutesAndStops(p.force, p.ctx, null, p.dataCallback)
            return null
        }
    }

    companion object {
        /**
         * Preference key for the daily marker; the three VOLLEY values are the request tags passed
         * to each API call.
         */
        const val CYRIDE_DAILY_UPDATE = "date of last cyride data update"
        private const val DPTAG_CYRIDE = "cyride data provider"
        private const val VOLLEY_ROUTES_AND_STOPS = "Cyride routes stops"
        private const val VOLLEY_SCHEDULES = "Cyride schedules"
        private const val VOLLEY_PREDICTIONS = "Cyride predictions"
        @SuppressLint("StaticFieldLeak")
        internal var ctx: Context? = null
        private var cyRide: CyRideDataProvider? = null
        /**
         * The first call creates the instance; later calls only swap ctx, so the base class keeps
         * the first context it was given.
         */
        fun getInstance(context: Context): CyRideDataProvider {
            ctx = context
            if (cyRide == null) {
                cyRide = CyRideDataProvider(context)
            }
            return cyRide!!
        }

        /** Reads an arrivals.api reply; null when it is not a JSON array. */
        fun parsePredictions(response: String?): ArrayList<Prediction>? =
            try { DataParsingUtil.getPredictionsForStop(JSONArray(response)) } catch (e: JSONException) { null }

        /**
         * When managed is false, returns a detached copy, or null if no route has that routeKey.
         */
        fun getBusRoute(realm: Realm, key: String?, managed: Boolean): NewBusRoute? {
            return if (managed) {
                realm.where(NewBusRoute::class.java).equalTo("routeKey", key).findFirst()
            } else {
                val route = realm.where(NewBusRoute::class.java).equalTo("routeKey", key)
                    .findFirst()
                if (route == null) null else realm.copyFromRealm(route)
            }
        }

        /**
         * Always a detached copy, or null when the key is missing.
         */
        @JvmStatic
        fun getBusRoute(realm: Realm, key: String?): NewBusRoute? {
            val route = realm.where(NewBusRoute::class.java).equalTo("routeKey", key).findFirst()
            if (route != null) {
                return realm.copyFromRealm(route)
            }
            return route
        }

        fun getBusRouteList(realm: Realm): List<NewBusRoute> {
            return realm.where(NewBusRoute::class.java).findAll()
        }

        /**
         * Converts the managed route via toBusRouteInfo; null when no route has that tag.
         */
        fun getBusRouteID(tag: String?, realm: Realm): BusRouteInfo? {
            val route = realm.where(NewBusRoute::class.java).equalTo("routeKey", tag).findFirst()
            return route?.toBusRouteInfo()
        }

        /**
         * Same managed/copy choice as getBusRoute, keyed by stopId.
         */
        fun getBusStop(realm: Realm, stopId: String?, managed: Boolean): NewStopLocation? {
            val fromRealm = realm.where(NewStopLocation::class.java).equalTo("stopId", stopId).findFirst()
            return if (managed) {
                fromRealm
            } else if (fromRealm != null) {
                realm.copyFromRealm(fromRealm)
            } else null
        }

        /**
         * Keeps the input order; IDs with no stored stop are skipped, and the click counts are not
         * read. Results are detached copies.
         */
        fun getBusStopLocations(mostClicks: ArrayList<Pair<String?, Int>>): List<NewStopLocation> {
            val stops = ArrayList<NewStopLocation>()
            for (p in mostClicks) {
                val realm = Realm.getDefaultInstance()
                val stopLocation = getBusStop(realm, p.first, false)
                if (stopLocation != null) {
                    stops.add(stopLocation)
                }
                // DO NOT CLOSE THE REALM
            }
            return stops
        }

        @JvmStatic
        fun getMinString(result: Int): String {
            // Formats minutes until arrival: -2 gives blank, -1 "N/A", 0 "Arriving", 1 "1 min", 7
            // "7 mins"; any other negative, e.g. -5, gives "-5 mins".
            return when (result) {
                -2 -> {
                    ""
                }
                -1 -> {
                    "N/A"
                }
                0 -> {
                    "Arriving"
                }
                1 -> {
                    "$result min"
                }
                else -> {
                    "$result mins"
                }
            }
        }
    }

    /**
     * Runs inside the constructor, so cyRide is already set before getInstance assigns it the same
     * object.
     */
    init {
        cyRide = this
    }
}
