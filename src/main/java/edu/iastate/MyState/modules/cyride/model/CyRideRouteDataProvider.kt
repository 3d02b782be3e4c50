package edu.iastate.MyState.modules.cyride.model

import android.content.Context
import android.util.Log

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView

import io.realm.Realm

import java.util.Locale

class CyRideRouteDataProvider : DataProvider<NewBusRoute?>() {
    var routes: MutableList<NewBusRoute?>? = null

    /**
     * Searches the bus routes by title and passes the matching routes to the callback.
     *
     * @param query    search string
     * @param callback search callback
     */
    override fun search(query: String?, callback: DataProvider.SearchCallback<NewBusRoute?>?, context: Context?) {
        val buses: MutableList<NewBusRoute?> = ArrayList()
        // This realm instance is never closed in this method.
        val realm = Realm.getDefaultInstance()
        for (bus in CyRideDataProvider.Companion.getBusRouteList(realm)) {
            // Throws if query is null, or if any route has a null title, because the null-safe
            // chain ends in !!.
            if (bus.routeTitle?.lowercase(Locale.getDefault())
                            ?.contains(query!!.lowercase(Locale.getDefault()))!!) {
                buses.add(bus)
            }
        }
        // The matching routes are passed to the callback synchronously, on the calling thread.
        callback?.onResult(buses)
        Log.d("Route Data Provider", "Routes search size: " + buses.size)
    }

    lateinit var cyRideDataProvider: CyRideDataProvider

    /**
     * Loads the search data and passes the callback on to be called once loading is completed.
     *
     * @param context  application context where this method is being called
     * @param callback data loaded callback
     */
    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {
        // The context must not be null. Loading is delegated to the shared CyRideDataProvider,
        // which invokes the callback when done.
        cyRideDataProvider = CyRideDataProvider.Companion.getInstance(context!!)
        cyRideDataProvider.loadSearchData(context, null, callback)
    }

    override fun isOutOfDate(): Boolean {
        var lastUpdatedAt: String? = null
        ctx?.let {
            it.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.let {
                // When there is no context or no stored date, lastUpdatedAt is null or empty, so
                // the data is reported out of date unless today has the same value.
                lastUpdatedAt = it.getString("date of last cyride data update", "")
            }
        }
        return today != lastUpdatedAt
    }

    /**
     * Does nothing, so isOutOfDate is unaffected by calling this.
     */
    override fun setUpdated() {
    }

    companion object {
        var routeDataProvider: CyRideRouteDataProvider? = null

        val instance: CyRideRouteDataProvider
            get() {
                if (routeDataProvider == null) {
                    // The check is not synchronized, so concurrent first calls could each create
                    // an instance.
                    routeDataProvider = CyRideRouteDataProvider()
                }
                return routeDataProvider!!
            }
    }

    init {
        if (routes == null) {
            routes = ArrayList()
        } else {
            routes!!.clear()
        }
        // Every construction replaces the shared instance, not only the first.
        routeDataProvider = this
    }
}
