/*
 * Obtains one device location fix for a caller through the LocationResult callback. It first
 * reuses a last-known fix no older than GPS_EXPIRE_TIME, and otherwise listens to the GPS and
 * network providers. requestCurrentLocation checks the user preference, provider state and
 * permissions, stores the callback in result, then either answers at once or registers one or both
 * listeners. The listeners share result and locationManager with it, and each listener clears
 * result after answering, so later events from the other listener find nothing to report. Only one
 * request is tracked at a time, because a new call overwrites result.
 */
package edu.iastate.MyState.application.model

import android.Manifest
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.util.Log

import androidx.core.content.PermissionChecker

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.settings.fragments.MyAccountFragment

import java.util.Date

/**
 * The constructor is protected so that instances come from the companion's instance getter, which
 * keeps one shared object.
 */
class GPSLocation
protected constructor()
{
    protected var locationManager: LocationManager? = null
    // Callback of the request in progress; it is set to null once answered, so late listener
    // events report nothing.
    private var result: LocationResult? = null
    fun requestCurrentLocation(context: Context?, locationResult: LocationResult?) {
        Log.i("MyState Location", "Requesting Location...")
        // A null context or callback ends the request at once; with a null callback nobody is
        // told.
        if (context == null || locationResult == null) {
            locationResult?.requestFailed()
            return
        }
        val preference = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // The location preference defaults to true, so a user who never set it is treated as
        // allowing location.
        if(!preference.getBoolean(MyAccountFragment.LOCATION_PREFERENCE,true))
        {
            locationResult.requestFailed()
            return
        }
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        result = locationResult
        var gps_enabled = false
        var network_enabled = false
        // A provider check that throws is recorded and counted as disabled.
        try {
            gps_enabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        try {
            network_enabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

        //Location is only available if at least one of the two providers is enabled
        if (!gps_enabled && !network_enabled) {
            result!!.requestFailed()
            return
        }

        //check location permissions
        val permissionFineLocation = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionCourseLocation = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both fine and coarse permissions must be granted; if either is missing, the request
        // fails.
        if (permissionFineLocation != PermissionChecker.PERMISSION_GRANTED || permissionCourseLocation != PermissionChecker.PERMISSION_GRANTED) {
            //if missing; return failed
            result!!.requestFailed()
            return
        }
        if (gps_enabled) {
            val lastLocation = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            // Example: a GPS fix taken 12,000 ms ago is under the 30,000 ms limit and is returned
            // without registering any listener, while one 45,000 ms old falls through to a live
            // GPS request.
            if (lastLocation != null) {
                // Got a cached location
                if ((Date().time - lastLocation.time < GPS_EXPIRE_TIME)) {
                    Log.d("Location", "Locationzz: Using cached location, it has been less than " + GPS_EXPIRE_TIME + " milliseconds")
                    if (result != null) {
                        result!!.gotLocation(lastLocation)
                    }
                    // A fresh GPS fix ends the call here, before any network check, and result is
                    // left set.
                    return
                }
            }
            // Prepare request for an updated location
            locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, gpsLocationListener)
        }
        // This runs even when the GPS listener was just registered, so both providers can race and
        // the first fix to arrive answers.
        if (network_enabled) {
            val lastLocation = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (lastLocation != null) {
                // Got a cached location

                if ((Date().time - lastLocation.time < GPS_EXPIRE_TIME)) {
                    Log.d("Location", "Locationzz: Using cached location, it has been less than " + GPS_EXPIRE_TIME + " milliseconds")
                    // A fresh network fix cancels the GPS listener registered above and clears
                    // result before calling back, so a GPS update cannot answer a second time.
                    locationManager!!.removeUpdates(gpsLocationListener)
                    val cachedResult = result
                    result = null
                    cachedResult?.gotLocation(lastLocation)
                    return
                }
            }
            // Prepare request for an updated location
            locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, networkLocationListener)
        }
    }

    /*check whether a location provider is enabled*/
    fun isLocationEnabled(context: Context):Boolean {
        // Checks only provider state, not the preference or permissions, and it also replaces the
        // shared locationManager.
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled = false
        var network_enabled = false
        try {
            gps_enabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        try {
            network_enabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        //Location is only available if at least one of the two providers is enabled
        return (gps_enabled || network_enabled)
    }


    // Receives GPS updates requested with zero minimum time and distance; the first fix answers
    // the caller, clears result and unregisters both listeners, so the network listener stops too.
    private val gpsLocationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: android.location.Location) {
            if (result != null) {
                result!!.gotLocation(location)
            }
            result = null
            //stop listening for updates, remove updates
            try {
                locationManager!!.removeUpdates(networkLocationListener)
                locationManager!!.removeUpdates(this)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("GPSLocation", "locationManager was null")
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // Out-of-service and temporarily-unavailable both count as failure; the listeners stay
            // registered, but with result null a later fix only unregisters them.
            if (status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                //if provider is out of service
                if (result != null) {
                    result!!.requestFailed()
                    result = null
                }
            }
        }


        override fun onProviderEnabled(provider: String) {}
        // Disabling GPS fails the whole request even if the network listener is still waiting,
        // because result is shared and cleared here.
        override fun onProviderDisabled(provider: String) {
            if (result != null) {
                result!!.requestFailed()
            }
            result = null
        }
    }

    // Mirrors the GPS listener for the network provider, except that status changes are ignored.
    private val networkLocationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: android.location.Location) {
            if (result != null) {
                result!!.gotLocation(location)
            }
            result = null
            //stop listening for updates, remove updates
            try {
                locationManager!!.removeUpdates(gpsLocationListener)
                locationManager!!.removeUpdates(this)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("GPSLocation", "locationManager was null")
            }
        }

        override fun onProviderDisabled(provider: String) {
            if (result != null) {
                result!!.requestFailed()
            }
            result = null
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
    }

    // gotLocation receives the fix; requestFailed covers a disabled preference, no enabled
    // provider, missing permissions and provider loss.
    interface LocationResult {
        fun gotLocation(location: android.location.Location?)
        fun requestFailed()
    }

    companion object {
        /**
         * 30,000 ms, that is 30 seconds: the maximum age of a last-known fix that is reused
         * instead of requesting a new one.
         */
        private const val GPS_EXPIRE_TIME = 30000L

        private const val PERMISSIONS_REQUEST_LOCATION = 14

        // only create an instance of GPSLocation if it has not been created yet.
        var instance: GPSLocation? = null
            /**
             * Lazily creates the single instance on first read; JvmName keeps this generated
             * getter from clashing with getInstance below.
             */
            @JvmName("instanceProperty") get() {
                if (field == null) {
                    field = GPSLocation()
                }
                return field
            }
            private set

        /**
         * Delegates to the lazy getter, so it returns a created instance despite the nullable
         * type.
         */
        @JvmStatic
        fun getInstance(): GPSLocation? = instance
    }
}
