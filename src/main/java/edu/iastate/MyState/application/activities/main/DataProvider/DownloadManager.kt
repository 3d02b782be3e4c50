/*
 * Picks the dashboard widget DAOs and search data providers for every module that Navigation does
 * not report as disabled, then downloads their data one after another. Building a manager fills
 * dataProviders, and setUserLocation builds the widget list, so it must run before
 * loadAllDataSynchronously. That method runs each widget's downloadData in turn through callbacks
 * and logs the time taken. It then walks dataProviders the same way, reloading search data only
 * for out-of-date providers, and finally calls the caller's DataDownloaded callback. Each step
 * starts only inside the completion callback of the step before it.
 */
package edu.iastate.MyState.application.activities.main.DataProvider

import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log
import edu.iastate.MyState.application.activities.app_startup.LaunchService
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardClassesDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardCyRideDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardDiningDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardEventsDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.CyRideRouteDataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.events.model.EventsDataProvider
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.map.model.CampusMapDataProvider
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import io.realm.Realm

public class DownloadManager private constructor(private val ctx: Context) {
    /**
     * Null until setUserLocation runs; loadHelpersData dereferences it with !!, so the dashboard
     * load needs a prior setUserLocation call, even one passing null.
     */
    private var helpers: ArrayList<DashboardWidgetDao>? = null
    /**
     * Keyed by search-section label and filled by addProvidersForLaunch when the manager is built.
     */
    var dataProviders: HashMap<String, DataProvider<*>>? = null
        private set
    private var userLocation: Location? = null

    /**
     * Rebuilt from scratch on each call, so a new location replaces the widget list instead of
     * adding to it; the CyRide and Dining DAOs take the location when they are built.
     */
    private fun initializeHelpers() {
        helpers = ArrayList()
        if (!Navigation.getInstance().isDisabled("CyRide")) {
            helpers!!.add(DashboardCyRideDao(ctx, userLocation))
        }
        if (!Navigation.getInstance().isDisabled("Classes")) {
            helpers!!.add(DashboardClassesDao(ctx))
        }
        if (!Navigation.getInstance().isDisabled("Dining")) {
            helpers!!.add(DashboardDiningDao(ctx, userLocation))
        }
        if (!Navigation.getInstance().isDisabled("Events")) {
            helpers!!.add(DashboardEventsDao(ctx))
        }
    }

    fun setUserLocation(userLocation: Location?) {
        // Must be assigned before initializeHelpers, which reads this field when building the
        // location-aware DAOs.
        this.userLocation = userLocation
        initializeHelpers()
    }

    /**
     * CyRide adds two entries, so with nothing disabled the map holds six providers. Events and
     * Classes only get getInstance calls and no map entry, so loadAppSearchViewData never walks
     * them.
     */
    fun addProvidersForLaunch() {
        val navigation: Navigation = Navigation.getInstance()
        dataProviders = HashMap()
        if (!navigation.isDisabled("Fairs")) {
            dataProviders!!["Fairs"] = FairsDataProvider.getInstance(ctx)
        }
        if (!navigation.isDisabled("CyRide")) {
            dataProviders!!["CyRide Stops"] = CyRideDataProvider.getInstance(ctx)
            dataProviders!!["CyRide Routes"] = CyRideRouteDataProvider.instance
        }
        if (!navigation.isDisabled("Directory")) {
            dataProviders!!["People"] = DirectoryDataProvider.getInstance(ctx)
        }
        if (!navigation.isDisabled("Map")) {
            dataProviders!!["Map"] = CampusMapDataProvider.getInstance(ctx)
        }
        if (!navigation.isDisabled("Dining")) {
            dataProviders!!["Dining"] = DiningDataProvider.getInstance(ctx)
        }
        if (!navigation.isDisabled("Events")) {
            EventsDataProvider.getInstance(ctx)
        }
        if (!navigation.isDisabled("Classes")) {
            TestingCenterDataProvider.getInstance(ctx)
        }
    }

    fun loadAllDataSynchronously(downloadedCallback: DataDownloaded) {
        val startTime: Long = System.currentTimeMillis()
        // Search data loads only after the last widget reports completion; with a start of 1000 ms
        // and an end of 1450 ms the log shows "450".
        loadDashboardData(object : DashboardCallback {
            override fun onComplete() {
                Log.i("Dashboard Widget Time", (System.currentTimeMillis() - startTime).toString())
                loadAppSearchViewData(downloadedCallback)
            }
        })
    }

    private fun loadDashboardData(callback: DashboardCallback) {
        loadHelpersData(callback)
    }

    private fun loadHelpersData(downloadedCallback: DashboardCallback) {
        val iterator = helpers!!.iterator()
        // An empty list, as when all four widget modules are disabled, goes straight to the
        // completion callback.
        if (iterator.hasNext()) loadHelpers(iterator, iterator.next(), downloadedCallback) else downloadedCallback.onComplete()
    }

    // Downloads each widget's data in turn, starting the next one once the previous finishes.
    fun loadHelpers(iterator: MutableIterator<*>, provider: DashboardWidgetDao, downloadedCallback: DashboardCallback) {
        provider.downloadData(object : DashboardWidgetDao.DashboardWidgetCallback {
            override fun onComplete(update: Boolean) {
                // Only a widget that reports new data is marked updated, but the chain moves on in
                // both cases.
                if (update) provider.setUpdated()
                // The same iterator is shared through the recursion, so calling next here advances
                // it for every later step.
                if (iterator.hasNext()) loadHelpers(
                    iterator,
                    iterator.next() as DashboardWidgetDao,
                    downloadedCallback
                ) else downloadedCallback.onComplete()
            }
        })
    }

    private fun loadAppSearchViewData(downloadedCallback: DataDownloaded) {
        // HashMap iteration order is unspecified, so providers are loaded in no fixed order.
        val iterator: MutableIterator<MutableMap.MutableEntry<String, DataProvider<*>>> = dataProviders!!.entries.iterator()
        if (iterator.hasNext()) {
            val provider = iterator.next().value
            loadDataProviders(iterator, provider, downloadedCallback)
        } else {
            downloadedCallback.onComplete()
        }
    }

    fun loadDataProviders(iterator: MutableIterator<*>, provider: DataProvider<*>, downloadedCallback: DataDownloaded) {
        // An up-to-date provider is skipped without a download but still advances the iterator, so
        // the final callback fires once the last entry has been passed either way.
        if (provider.isOutOfDate()) {
            provider.loadSearchData(ctx, Realm.getDefaultInstance(), object : AppSearchView.DataCallback {
                override fun onComplete() {
                    // The provider is marked updated only after its search data has finished
                    // loading, and only then does the next provider start.
                    provider.setUpdated()
                    if (iterator.hasNext()) loadDataProviders(
                        iterator,
                        (iterator.next() as Map.Entry<*, *>).value as DataProvider<*>,
                        downloadedCallback
                    ) else downloadedCallback.onComplete()
                }
            })
        } else {
            if (iterator.hasNext())
                loadDataProviders(iterator, (iterator.next() as Map.Entry<*, *>).value as DataProvider<*>, downloadedCallback);
            else
                downloadedCallback.onComplete()
        }
    }

    /**
     * Unlike the overload above, this one loads every provider without checking isOutOfDate or
     * calling setUpdated. It passes the given nullable context instead of ctx.
     */
    fun loadDataProviders(iterator: MutableIterator<*>, provider: DataProvider<*>, context: Context?, downloadedCallback: DataDownloaded) {
        provider.loadSearchData(context, Realm.getDefaultInstance(), object : AppSearchView.DataCallback {
            override fun onComplete() {
                if (iterator.hasNext()) loadDataProviders(
                    iterator,
                    (iterator.next() as Map.Entry<*, *>).value as DataProvider<*>,
                    context,
                    downloadedCallback
                ) else downloadedCallback.onComplete()
            }
        })
    }

    fun stopLaunchService() {
        // The stop intent is sent before the start intent, and both reach LaunchService through
        // startService.
        val launchService = Intent(ctx, LaunchService::class.java)
        launchService.setAction("ACTION_STOP_FOREGROUND_SERVICE")
        ctx.startService(launchService)
        startLaunchService()
    }

    fun startLaunchService() {
        val launchService = Intent(ctx, LaunchService::class.java)
        launchService.setAction("ACTION_START_FOREGROUND_SERVICE")
        ctx.startService(launchService)
    }

    /**
     * Signals the end of the widget phase, and it is what triggers the search-data phase.
     */
    interface DashboardCallback {
        fun onComplete()
    }

    /**
     * Signals the end of the whole load, after both the widget and the search-provider chains.
     */
    interface DataDownloaded {
        fun onComplete()
    }

    companion object {
        private val downloadManager: DownloadManager? = null
        fun getInstance(ctx: Context): DownloadManager {
            // downloadManager is never assigned, so each call builds a new manager, and its init
            // block runs addProvidersForLaunch again.
            return downloadManager ?: DownloadManager(ctx)
        }
    }

    /**
     * Placed after the property declarations, so their null initializers run first and do not wipe
     * out the map that addProvidersForLaunch assigns.
     */
    init {
        addProvidersForLaunch()
    }
}
