/*
 * Fetches directions between two coordinates through an API described in remote config and keeps
 * the last parsed result. One instance is shared through getInstance. loadDirections first asks
 * the RemoteConfigManager for the "map"/"directions.api" config, sends the origin and destination
 * to that API, and on a good response builds Directions from the JSON and the shared
 * campusLocation before calling back. Every failure along the way ends in callback.onError.
 */
package edu.iastate.MyState.modules.map.model

import android.content.Context

import com.google.android.gms.maps.model.LatLng

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.modules.map.model.DirectionModels.Directions
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm

import org.json.JSONException
import org.json.JSONObject

class DirectionsDataProvider private constructor(context: Context) : DataProvider<Directions>(context, SPTAG_DIRECTIONS) {
    val remoteConfigManager: RemoteConfigManager

    var directions: Directions? = null
        private set
    /**
     * Delegates to the companion's campusLocation, so setting it here or statically changes the
     * same shared value.
     */
    var campusLocation: CampusLocation?
        get() = DirectionsDataProvider.campusLocation
        set(value) {
            DirectionsDataProvider.campusLocation = value
        }
    public override fun isOutOfDate(): Boolean {
        return false
    }

    override fun setUpdated() {

    }

    fun loadDirections(context: Context?, callback: DataProvider.Callback, origin: LatLng, destination: LatLng) {
        val remoteConfigKeys: MutableList<String> = ArrayList()
        remoteConfigKeys.add("map")
        remoteConfigKeys.add("directions.api")

        remoteConfigManager.getConfig(remoteConfigKeys, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val api = o as ISURemoteConfigTypeAPI

                val params = HashMap<String, Any>()
                // Coordinates are sent as decimal strings; for example, latitude 42.0266 becomes
                // "42.0266".
                params["originLat"] = origin.latitude.toString()
                params["originLon"] = origin.longitude.toString()
                params["destinationLat"] = destination.latitude.toString()
                params["destinationLon"] = destination.longitude.toString()
                api.request(params, context, SPTAG_DIRECTIONS, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(result: String) {
                        try {
                            val json = JSONObject(result)
                            // campusLocation is read when the response arrives, not when
                            // loadDirections was called, so Directions receives any value set in
                            // between.
                            directions = Directions(json, campusLocation)

                            callback.onSuccess()
                        } catch (exception: IllegalStateException) {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                            callback.onError()
                        } catch (exception: JSONException) {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                            callback.onError()
                        }

                    }

                    override fun onError() {
                        callback.onError()
                    }

                    // Both error overloads act alike; the result text is discarded.
                    override fun onError(result: String) {
                        callback.onError()
                    }
                })
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    override fun search(query: String?, callback: DataProvider.SearchCallback<Directions>?, context: Context?) {

    }

    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {

    }

    companion object {
        private const val SPTAG_DIRECTIONS = "Directions"

        private var mDirections: DirectionsDataProvider? = null
        var campusLocation: CampusLocation? = null

        /**
         * @return This DataProvider's instance (singleton).
         */
        @JvmStatic
        fun getInstance(context: Context): DirectionsDataProvider {
            // Created on the first call with that call's context; later calls ignore their
            // argument and return the same instance.
            if (mDirections == null) {
                mDirections = DirectionsDataProvider(context)
            }
            return mDirections!!
        }
    }

    init {
        // One RemoteConfigManager is taken at construction and reused for every loadDirections
        // request.
        remoteConfigManager = RemoteConfigManager.getInstance(context)
    }
}
