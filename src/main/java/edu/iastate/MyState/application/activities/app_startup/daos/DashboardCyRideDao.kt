/*
 * Builds the CyRide dashboard widget's data and keeps it in one CyrideWidgetData Realm row whose
 * id is 0. A download loads routes and stops, then picks stops from click counts and, when a
 * location is known, from the nearest stops. It then fetches arrival predictions stop by stop,
 * each request starting only after the previous one completes, and finally saves the list and
 * reports true. A failed route load reports false instead.
 */
package edu.iastate.MyState.application.activities.app_startup.daos

import android.content.Context
import android.location.Location
import android.os.AsyncTask

import edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData
import edu.iastate.MyState.application.model.Clicky
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import edu.iastate.MyState.modules.cyride.model.Prediction
import edu.iastate.MyState.util.DataParsingUtil

import io.realm.Realm

import java.util.ArrayList
import java.util.Collections

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.json.JSONArray

class DashboardCyRideDao(
        ctx: Context,
        location: Location?
) : DashboardWidgetDao(ctx) {
    /**
     * The provider is fetched once per dao, and every route, stop and prediction request goes
     * through it.
     */
    private val cyRideDataProvider = CyRideDataProvider.getInstance(context)

    init {
        // The location is stored on the base class and may be null, in which case filterData skips
        // the distance-based choice.
        this.location = location
    }

    /**
     * When managed is true, the live object is returned, bound to this thread's Realm. Otherwise
     * it returns a detached copy made by copyFromRealm, or null when row 0 does not exist yet.
     */
    fun getData(managed: Boolean): CyrideWidgetData? {
        val realm = Realm.getDefaultInstance()
        return if (managed) {
            realm.where(CyrideWidgetData::class.java)
                    .equalTo("id", 0)
                    .findFirst()
        } else {
            val data = realm.where(CyrideWidgetData::class.java)
                    .equalTo("id", 0)
                    .findFirst()
            if (data != null) {
                realm.copyFromRealm(data)
            } else null
        }
    }

    /**
     * Because this returns true, downloadData refreshes on every call.
     */
    override fun isOutOfDate(): Boolean {
        return true
    }

    override fun setUpdated() {

    }

    /**
     * The row is requested before the download starts, but an async transaction may create it
     * later; finishSaving creates it itself if it is still missing.
     */
    override fun downloadData(callback: DashboardWidgetCallback?) {
        if (isOutOfDate()) {
            createCyrideObject()
            downloadData(true, callback)
        } else {
            callback!!.onComplete(false)
        }
    }

    /**
     * Runs the forced download on an AsyncTask background thread; a null callback fails here at
     * the !! assertion.
     */
    fun downloadAsync(callback: DashboardWidgetCallback?) {
        PopulateAsync(true, callback!!).execute()
    }

    private fun createObject(realm: Realm) {
        // Row 0 is created only when no row with that id exists, because Realm rejects a second
        // object with the same primary key.
        if (realm.where(CyrideWidgetData::class.java)
                        .equalTo("id", 0)
                        .count() == 0L) {
            realm.createObject(CyrideWidgetData::class.java, 0)
        }
    }

    private fun createCyrideObject() {
        val realm = Realm.getDefaultInstance()
        // If this thread's Realm is already in a transaction, the row is written inside that open
        // transaction rather than queued as an async one.
        if (!realm.isInTransaction) {
            realm.executeTransactionAsync { realmN -> createObject(realmN) }
        } else {
            createObject(realm)
        }

    }

    private fun downloadData(download: Boolean, callback: DashboardWidgetCallback?) {
        if (download) {
            val ctx = context
            cyRideDataProvider.loadRoutesAndStops(true, ctx, object : DataProvider.Callback {
                override fun onSuccess() {
                    val clicky = Clicky(ctx)
                    clicky.getMostClicks("cyride_stops", 5)
                    // The click ranking is turned into stop locations, and filterData takes the
                    // first two of them as the favourites.
                    val most = CyRideDataProvider.getBusStopLocations(clicky.getMostClicks("cyride_stops", 5))
                    filterData(location, most, callback)
                }

                override fun onError() {
                    callback?.onComplete(false)
                }
            }, null)
        } else {
            callback?.onComplete(false)
        }
    }

    /**
     * All predictions must finish before the list is saved, and only then does the widget callback
     * receive true.
     */
    private fun finishBuild(stopList: List<NewStopLocation>, callback: DashboardWidgetCallback?) {
        iterateLocations(stopList, object : PredictionsCallback {
            override fun onComplete() {
                finishSaving(stopList)
                callback!!.onComplete(true)
            }
        })
    }

    private fun iterateLocations(stopList: List<NewStopLocation>, callback: PredictionsCallback) {
        val iterator = stopList.iterator()

        // An empty list completes at once, so an empty stop list is still saved.
        if (iterator.hasNext()) {
            getPredictionsRecursively(stopList, iterator, iterator.next(), callback)
        } else {
            callback.onComplete()
        }
    }

    // Loads predictions one stop at a time and calls back once every stop is done.
    private fun getPredictionsRecursively(list: List<NewStopLocation>, iterator: Iterator<NewStopLocation>, stop: NewStopLocation, callback: PredictionsCallback) {
        getPredictions(stop, object : PredictionsCallback {
            override fun onComplete() {
                // The shared iterator is the only progress marker, so each stop is handed out
                // exactly once.
                if (iterator.hasNext()) {
                    getPredictionsRecursively(list, iterator, iterator.next(), callback)
                } else {
                    callback.onComplete()
                }
            }
        })
    }

    private fun finishSaving(result: List<NewStopLocation>) {
        // Finds or creates row 0 inside an async write and replaces its stop list with the result.
        Realm.getDefaultInstance().executeTransactionAsync {
            val data = it.where(CyrideWidgetData::class.java)
                    .equalTo("id", 0)
                    .findFirst() ?: it.createObject(CyrideWidgetData::class.java, 0)
            data.setData(result)
        }
    }


    fun getPredictions(stop: NewStopLocation?, callback: PredictionsCallback) {
        if (stop == null) {
            callback.onComplete()
            return
        }
        cyRideDataProvider.loadPredictionsForStop(context, stop.stopId, object : DataProvider.StringCallback {
            override fun onSuccess(result: String?) {
                val realm = Realm.getDefaultInstance()
                // The stop's prediction list is changed inside a Realm write transaction.
                realm.beginTransaction()

                // Old predictions are cleared first, so a parse failure leaves the stop with none.
                stop.predictions!!.clear()

                try {
                    val jsonArray = JSONArray(result)

                    val stops = DataParsingUtil.getPredictionsForStop(jsonArray)!!

                    stops
                            .indices
                            .filter { stops[it].secondsToArrival >= 0 }
                            .forEach { stop.predictions!!.add(stops[it]) }

                    // Sorts ascending by seconds to arrival; for example, 300, 60 and 120 become
                    // 60, 120 and 300.
                    Collections.sort<Prediction>(stop.predictions) { prediction, t1 -> prediction.secondsToArrival - t1.secondsToArrival }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                // The commit also runs after a caught exception, so the cleared list is still
                // written.
                realm.commitTransaction()
                realm.close()

                FirebaseCrashlytics.getInstance().log("Closed Realm instance")

                callback.onComplete()
            }

            override fun onError() {
                // A failed request still completes, so the chain moves on to the next stop.
                callback.onComplete()
            }
        })

    }

    // Keeps the two most clicked stops, fills up to five with the closest ones and sorts them by distance.
    private fun filterData(loc: Location?, stopList: List<NewStopLocation>, callback: DashboardWidgetCallback?) {
        if (loc == null) {
            // Without a location, the click-ranked list is used as it is, with no cap and no
            // distance sort.
            finishBuild(stopList, callback)
        } else {
            var stops = ArrayList<NewStopLocation>()

            // Takes at most the first two click-ranked stops, or fewer if the list is shorter.
            for (i in 0..1) {
                if (i < stopList.size) {
                    stops.add(stopList[i])
                }
            }

            val latitude = loc.latitude
            val longitude = loc.longitude
            val realm = Realm.getDefaultInstance()
            // Asks the provider for up to five stops closest to the current position.
            val newStops = cyRideDataProvider.closestLocations(
                    latitude,
                    longitude,
                    5,
                    realm
            )

            // Tops the list up to five, skipping null entries and stops already present. For
            // example, favourites A and B plus nearest B, C, D, E and F give A, B, C, D and E.
            for (i in 0 until newStops.size) {
                if (stops.size < 5) {
                    if (newStops[i] != null && !listContains(stops, newStops[i])) {
                        stops.add(newStops[i])
                    }
                } else {
                    break
                }
            }

            // Orders stops by distance from the location, nearest first, with null entries placed
            // last.
            stops = ArrayList(stops.sortedWith(Comparator { stop1, stop2 ->
                when {
                    stop1 == null -> {
                        1
                    }
                    stop2 == null -> {
                        -1
                    }
                    else -> java.lang.Double.compare(
                            stop1!!.locationObject.distanceBetween(
                                    loc.latitude, loc.longitude
                            ),
                            stop2!!.locationObject.distanceBetween(
                                    loc.latitude, loc.longitude
                            )
                    )
                }
            }))

            finishBuild(stops, callback)
        }

    }

    /**
     * Compares stopId ignoring case and skips null entries in the list.
     */
    private fun listContains(list: List<NewStopLocation>, stop: NewStopLocation?): Boolean {
        for (location in list) {
            if (location != null) {
                if (location.stopId.equals(stop!!.stopId, ignoreCase = true)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Runs downloadData on the AsyncTask background thread and returns no result.
     */
    private inner class PopulateAsync internal constructor(
            var force: Boolean,
            var callback: DashboardWidgetCallback
    ) : AsyncTask<Void, Void, Void?>() {

        override fun doInBackground(vararg voids: Void?): Void? {
            downloadData(force, callback)
            return null
        }
    }

    /**
     * Signals completion without a result; it is used both for a single stop and for the whole
     * list.
     */
    interface PredictionsCallback {
        fun onComplete()
    }
}
