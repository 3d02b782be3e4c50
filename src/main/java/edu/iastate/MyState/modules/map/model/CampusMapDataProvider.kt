/*
 * Keeps campus map locations and categories in Realm, filling them from remote config and
 * answering lookups and searches from the stored rows. Loading runs as a chain of callbacks:
 * loadCampusMapData fetches the marker config, createCampusLocationsFromJSON writes it in an async
 * transaction, then loadTestingCenters and loadDiningCenters run in turn before the caller's
 * callback receives every stored CampusLocation. Categories follow their own path through
 * loadCategories, which rebuilds them only when the config was freshly downloaded or none are
 * stored. Freshness is one date string in shared preferences, compared against `today`. One shared
 * instance comes from getInstance.
 */
package edu.iastate.MyState.modules.map.model

import android.content.Context
import android.location.Location
import android.os.AsyncTask
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.modules.dining.model.DiningCenter
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.modules.testing_center.model.TestingCenter
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import edu.iastate.MyState.tools.ObjectSearcher
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm
import io.realm.RealmResults

import java.util.ArrayList
import java.util.Arrays
import java.util.Date

/**
 * The constructor is private, so the companion's getInstance is the only way to build one; the
 * Context given on first use is kept for preference access and the testing-center step.
 */
class CampusMapDataProvider private constructor(ctx: Context) : DataProvider<CampusLocation>() {
    /**
     * The dining, testing-center and remote-config providers are fetched once here and reused by
     * every load chain.
     */
    val diningDataProvider: DiningDataProvider = DiningDataProvider.getInstance(ctx)
    val testingCenterDataProvider: TestingCenterDataProvider = TestingCenterDataProvider.getInstance(ctx)
    val remoteConfigManager: RemoteConfigManager = RemoteConfigManager.getInstance(ctx)
    var context: Context = ctx
    /**
     * Filled only when category creation succeeds with a non-null callback, holding detached
     * copies rather than live results.
     */
    var cachedCategories: List<CampusLocationCategory> = ArrayList()

    fun getAllCampusLocations(realm: Realm): RealmResults<CampusLocation> {
        return realm.where(CampusLocation::class.java).findAll()
    }

    /**
     * Counts locations whose isChildObject field is false, querying through
     * Realm.getDefaultInstance() rather than the argument.
     */
    fun getRegularCampusLocationsSize(realm: Realm?): Int {
        return Realm.getDefaultInstance().where(CampusLocation::class.java).equalTo("isChildObject", false).findAll().size
    }

    /**
     * Reports stale data whenever the stored string differs from `today`, so the check flips once
     * per change of `today`.
     */
    override fun isOutOfDate(): Boolean {
        val sharedPreferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val lastDateUpdated = sharedPreferences.getString(CAMPUS_DAILY_UPDATE, "")
        return (today != lastDateUpdated)
    }

    override fun setUpdated() {
        val sharedPreferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // commit() writes synchronously, so an isOutOfDate call made right after this returns
        // false.
        sharedPreferences.edit().putString(CAMPUS_DAILY_UPDATE, today).commit()
    }

    /**
     * Writes every remote entry except those in the "Testing Centers" category, then hands off to
     * the testing-center step whatever the outcome. copyToRealmOrUpdate replaces a stored row that
     * has the same primary key, so reloading updates rows instead of duplicating them.
     */
    fun createCampusLocationsFromJSON(locationsJson: ArrayList<ISURemoteConfigTypeRaw>, callback: MapDataProviderCallback?, realm: Realm, dataCallback: AppSearchView.DataCallback?) {
        // A separate instance is opened because executeTransactionAsync runs the write on a
        // background thread and reports back on the calling thread; both result callbacks close
        // it.
        val tempRealm = Realm.getDefaultInstance()

        // If any CampusLocation constructor throws, the whole transaction is rolled back and the
        // OnError branch runs, so none of this batch is stored.
        tempRealm.executeTransactionAsync(Realm.Transaction {
            for (i in locationsJson.indices) {
                val campusLocation = CampusLocation(locationsJson[i].jsonObject)
                if (campusLocation.categoryName != "Testing Centers") {
                    it.copyToRealmOrUpdate(campusLocation)
                }
            }
        }, Realm.Transaction.OnSuccess {
            Log.d("camplocrealm", "Success creating CampusLocation objects, sending TestingCenters request")
            tempRealm.close()
            FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            // Success and error both continue the chain, so a failed write still refreshes testing
            // and dining centers and ends with whatever rows were already stored.
            loadTestingCenters(context, realm, callback)
        }, Realm.Transaction.OnError {
            it.printStackTrace()
            Log.e("camplocrealm", "Error creating CampusLocation objects, sending TestingCenters request")
            tempRealm.close()
            FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            loadTestingCenters(context, realm, callback)
        })
    }

    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {
        // Search loading passes no map callback; a null realm throws here through the !! operator.
        loadCampusMapData(realm!!, null, callback)
    }

    fun loadCampusMapData(realm: Realm, callback: MapDataProviderCallback?, dataCallback: AppSearchView.DataCallback?) {
        // These keys form the config path for raw marker data; loadCategories uses the same
        // pattern for categories.
        val listKeys = Arrays.asList("map", "markers", "markers.raw")
        remoteConfigManager.getConfig(listKeys, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                // The search callback is told loading is complete before the location write
                // begins; the chain's final step reports completion again.
                dataCallback?.onComplete()
                Log.d("*******", "" + getRegularCampusLocationsSize(realm));
                getRegularCampusLocationsSize(realm);
                // The config result is cast unchecked, so any other payload type throws
                // ClassCastException on this line.
                createCampusLocationsFromJSON(o as ArrayList<ISURemoteConfigTypeRaw>, callback, realm, null)
            }

            override fun onError() {
                callback?.onError()
                dataCallback?.onComplete()
            }
        })
    }

    fun loadCategories(callback: MapCategoryCallback?, realm: Realm) {
        val listKeys = Arrays.asList("map", "categories", "categories.raw")
        remoteConfigManager.getConfig(listKeys, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                // Categories are rewritten when the config was just downloaded or no category is
                // stored; otherwise the stored, managed results are returned without writing.
                if (isDownloaded || getCategories(realm, false).size == 0) {
                    createCampusLocationCategoriesFromJSON(o as ArrayList<ISURemoteConfigTypeRaw>, callback, realm)
                } else {
                    callback?.onSuccess(getCategories(realm, true))
                }
            }

            override fun onError() {
                callback?.onError()
            }

        })
    }

    private fun createCampusLocationCategoriesFromJSON(jsonData: ArrayList<ISURemoteConfigTypeRaw>, callback: MapCategoryCallback?, realm: Realm) {
        val tempRealm = Realm.getDefaultInstance()
        // Each category is built inside its own try/catch, so a malformed entry is logged and
        // reported to Crashlytics while the rest of the transaction still commits.
        tempRealm.executeTransactionAsync(Realm.Transaction {
            for (i in jsonData.indices) {
                try {
                    val category = CampusLocationCategory(jsonData[i].jsonObject)
                    it.copyToRealmOrUpdate(category)
                } catch (e: Exception) {
                    Log.e("Maps", "Failed to build CampusLocationCategory object")
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }, Realm.Transaction.OnSuccess {
            tempRealm.close()
            FirebaseCrashlytics.getInstance().log("Closed Realm instance")
            if (callback != null) {
                // Detached copies are cached and passed on, so they stay readable after the
                // caller's Realm closes.
                cachedCategories = getCategories(realm, false)
                callback.onSuccess(cachedCategories)
            }
        }, Realm.Transaction.OnError {
            it.printStackTrace()
            callback?.onError()
        })
    }

    private fun loadTestingCenters(context: Context,
                                   realm: Realm,
                                   callback: MapDataProviderCallback?,
                                   forceUpdate: Boolean = false,
                                   dataCallback: AppSearchView.DataCallback? = null) {
        // Testing centers load through a fresh default Realm instance; success moves on to dining
        // centers, while an error ends the chain with both callbacks notified.
        testingCenterDataProvider.loadData(context, Realm.getDefaultInstance(), object : TestingCenterDataProvider.TestingCenterCallback {
            override fun onSuccess(testingCenterLocations: List<TestingCenter>) {
                loadDiningCenters(context, realm, callback, forceUpdate, dataCallback)
            }

            override fun onError() {
                callback?.onError()
                dataCallback?.onComplete()
            }
        }, null)
    }

    private fun loadDiningCenters(context: Context,
                                  realm: Realm,
                                  callback: MapDataProviderCallback?,
                                  forceUpdate: Boolean,
                                  dataCallback: AppSearchView.DataCallback?) {
        diningDataProvider.loadData(context, object : DiningDataProvider.DiningCenterCallback {
            override fun onSuccess(locations: List<DiningCenter>) {
                // The final step returns live results from the caller's Realm, so the list must be
                // used on that Realm's thread.
                callback?.onSuccess(realm.where(CampusLocation::class.java).findAll())
                dataCallback?.onComplete()
            }

            override fun onError() {
                callback?.onError()
                dataCallback?.onComplete()
            }
        }, forceUpdate, false, realm, null)
    }

    interface MapCategoryCallback {
        fun onSuccess(campusLocationCategories: List<CampusLocationCategory>)

        fun onError()
    }

    interface MapDataProviderCallback {
        fun onSuccess(campusLocations: List<CampusLocation>)

        fun onError()
    }

    //SEARCH METHODS
    fun getLocationNear(lat: Double, lon: Double, realm: Realm): CampusLocation? {
        // Stays null when no building falls inside the search box, and the method then returns
        // null.
        var nearbyParent: CampusLocation? = null
        //search for buildings around the lat/lon above and return
        //the nearest one if it is within the threshold

        //TODO better location threshold
        val r = 6378137.0
        val radiusThreshold = 30.0
        val dLat = radiusThreshold / r
        // Longitude degrees shrink with cos(latitude), so the box is widened east–west. At lat
        // 42.0, dLat = 30/6378137 ≈ 4.70e-6 rad ≈ 2.695e-4°, and dLon ≈ 4.70e-6/0.743 ≈ 6.33e-6
        // rad ≈ 3.627e-4°.
        val dLon = radiusThreshold / (r * Math.cos(Math.PI * lat / 180))
        val deltaLat = Math.abs(lat - (lat + dLat * 180 / Math.PI))
        val deltaLon = Math.abs(lon - (lon + dLon * 180 / Math.PI))

        // The bounding box is a cheap pre-filter on stored "lat"/"lng"; its corners reach beyond
        // 30 m, so exact distances are checked below.
        val nearbyLocations = realm.where(CampusLocation::class.java)
                .between("lat", lat - deltaLat, lat + deltaLat)
                .between("lng", lon - deltaLon, lon + deltaLon)
                .equalTo("categoryName", "Buildings")
                .findAll()

        var distance: Double? = null
        for (i in 0 until nearbyLocations.size) {
            val result = nearbyLocations[i]

            // Location.distanceBetween writes the distance in metres into element 0 of this array;
            // the name shadows the radius above inside the loop.
            val r  = FloatArray(1)
            Location.distanceBetween(result!!.getLat()!!, result.getLng()!!, lat, lon, r)
            val currentDistance = r[0].toDouble()
            if (distance == null || currentDistance < distance) {
                nearbyParent = result
                distance = currentDistance
            }
        }

        // The nearest candidate is dropped when it is still farther than 30 m, which can happen
        // for buildings near the box corners.
        if (distance != null && distance > radiusThreshold) {
            nearbyParent = null
        }

        return nearbyParent
    }

    fun getCategories(realm: Realm, managed: Boolean): List<CampusLocationCategory> {
        // Managed results are live and tied to the Realm, while the copy is detached and can be
        // used after the Realm closes.
        return if (managed) {
            realm.where(CampusLocationCategory::class.java).findAll()

        } else {
            realm.copyFromRealm(realm.where(CampusLocationCategory::class.java).findAll())
        }
    }

    fun getCampusBuildings(realm: Realm): RealmResults<CampusLocation> {
        return realm.where(CampusLocation::class.java).equalTo("categoryName", "Buildings").findAll()
    }

    fun getCampusLocation(locationName: String?, realm: Realm): CampusLocation? {
        return realm.where(CampusLocation::class.java).equalTo("title", locationName).findFirst()
    }

    fun getCampusLocationsForCategory(feature: String?, realm: Realm): RealmResults<CampusLocation> {
        return realm.where(CampusLocation::class.java).equalTo("categoryName", feature).findAll()
    }

    fun getCampusBuildingsStrings(realm: Realm): Array<String?> {
        val buildings = getCampusBuildings(realm)
        // Has one slot per building, filled in query order with each building's title.
        val names = arrayOfNulls<String>(buildings.size)
        for (i in 0 until buildings.size) {
            names[i] = buildings[i]!!.title
        }
        return names
    }

    fun getVisibleCategories(realm: Realm): ArrayList<CampusLocationCategory> {
        val categories = ArrayList<CampusLocationCategory>()
        val categoryList = getCategories(realm, false)
        for (current in categoryList) {
            // Hidden categories are skipped, and the list is built from detached copies.
            if (!current.isHidden) {
                categories.add(current)
            }
        }
        return categories
    }

    // Marks a location as recently viewed
    fun addToRecent(campusLocation: CampusLocation, realm: Realm) {
        // Runs a synchronous write on the caller's Realm, which must not already be in a
        // transaction; beginTransaction throws IllegalStateException in that case. An unknown id
        // commits an empty transaction.
        realm.beginTransaction()
        val location = realm.where(CampusLocation::class.java).equalTo("id", campusLocation.id).findFirst()
        location?.lastViewed = Date().time
        realm.commitTransaction()
    }

    fun getCampusLocationForId(id: String?, realm: Realm): CampusLocation? {
        return realm.where(CampusLocation::class.java).equalTo("id", id).findFirst()
    }

    fun getCampusLocationsForBuildingCode(alphaCode: String?, managed: Boolean, realm: Realm): CampusLocation? {
        // Takes the first row whose alphaCode matches; when managed is false it returns a detached
        // copy instead.
        var location = realm.where(CampusLocation::class.java).equalTo("alphaCode", alphaCode).findFirst()
        if (!managed && location != null) {
            location = realm.copyFromRealm(location)
        }
        return location
    }

    inner class Params(var realm: Realm, var dataCallback: AppSearchView.DataCallback)
    /**
     * Runs loadCampusMapData off the main thread with a new default Realm, using only the first
     * Params' dataCallback.
     */
    inner class LoadSearchDataAsync : AsyncTask<Params?, Void?, Void?>() {
        override fun doInBackground(vararg params: Params?): Void? {
            val dataCallback = params[0]?.dataCallback
            loadCampusMapData(Realm.getDefaultInstance(), null, dataCallback)
            return null
        }
    }

    /**
     * Returns the campus locations most similar to the search term passed in
     */
    override fun search(query: String?, callback: DataProvider.SearchCallback<CampusLocation>?, context: Context?) {
        // A new default instance is opened and closed here, independent of any Realm the caller
        // holds.
        val realm = Realm.getDefaultInstance()

        Log.d("CampusMapDP", "Searching objects for $query")
        val campusLocationObjectSearcher = ObjectSearcher<CampusLocation>(query)
        for (location in realm.where(CampusLocation::class.java).findAll()) {
            campusLocationObjectSearcher.add(location)
        }

        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")

        if (callback != null) {
            // Returns at most five locations, the ones the searcher ranks as most similar,
            // filtered by SEARCH_THRESHOLD.
            callback.onResult(campusLocationObjectSearcher.getMostSimilarObjects(5, SEARCH_THRESHOLD))
        }
    }

    companion object {
        private var campusMap: CampusMapDataProvider? = null
        const val VOLLEY_MAP_TAG = "Campus Map"
        /**
         * Shared-preferences key holding the date string of the last campus data update.
         */
        const val CAMPUS_DAILY_UPDATE = "date of last campus data update"

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(ctx: Context): CampusMapDataProvider {
            if (campusMap == null) {
                campusMap = CampusMapDataProvider(ctx)
            }
            return campusMap!!
        }
    }
}
