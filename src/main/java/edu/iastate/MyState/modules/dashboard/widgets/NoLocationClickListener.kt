/*
 * Handles taps on the widget's no-location layout by pointing the user at whatever blocks
 * location, checking the GPS provider first and fine-location permission second. With GPS off, a
 * tap opens the system location settings. Otherwise, without fine-location permission, it asks the
 * hosting activity for fine and coarse permissions and passes the outcome to
 * LocationPermissionCallback. With both in place, a tap does nothing.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.application.activities.main.MyStateActivity
import kotlin.jvm.internal.Ref

/**
 * Click listener for the widget's layout shown when no location is available
 */
internal class NoLocationClickListener(
    internal val widget: CyRideWidget
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Check if location is enabled
        val manager =
            widget.context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Starts false, so a failed provider query counts as GPS off and the tap opens settings.
        var gpsEnabled = false
        try {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

        if (!gpsEnabled ) {
            // location should be turned on
            widget.context!!.startActivity(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            )
        } else if (ContextCompat.checkSelfPermission(
                widget.context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // We don't have location permission, request now
            Log.d("CyRideWidget", "Requesting permission")
            // Nothing is requested when supportActivity is null; gpsEnabled is always true on this
            // branch and reaches the callback wrapped in a BooleanRef.
            widget.supportActivity?.requestPermission(
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LocationPermissionCallback(this@NoLocationClickListener, Ref.BooleanRef().also { it.element = gpsEnabled })
            )
        }
    }
}
