/*
 * Reports whether either fine or coarse location access is still not granted, and holds a mutable
 * companion request code for location permission requests.
 */
package edu.iastate.MyState.application.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class Permissions(private val ctx: Context) {
    fun shouldAskLocationPermissions(): Boolean {
        // Both permissions must be granted for this to return false.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
    }

    fun askLocationPermissions() {
    }

    companion object {
        @JvmField
        var LOCATION_PERMISSIONS_CODE = 1
    }
}
